/*
 * Contract for a controller that exposes an active flag, pause, a state code and release.
 */
package app.lifecycle;

public interface ViewController {

    boolean isActive();

    void pause();

    int getState();

    void release();
}
