/*
 * Marker subtype of ViewController that declares no methods of its own.
 */
package app.lifecycle;

public interface PausableController extends ViewController {
}
