// Stand-in for the screen-size adaptation library's opt-out marker, which no registry serves: only what this app calls.
package me.jessyan.autosize.internal;

/**
 * Marks an activity whose layout is not to be scaled.
 */
public interface CancelAdapt {
}
