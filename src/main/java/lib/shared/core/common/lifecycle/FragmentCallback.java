/*
 * Declares one empty default per fragment lifecycle step, so an implementer overrides only the
 * steps it needs. FragmentLifecycleHelper overrides just onCreate, onDestroyView and onDestroy,
 * and the other steps stay no-ops.
 */
package lib.shared.core.common.lifecycle;

import android.os.Bundle;
import android.view.View;

/**
 * Per-fragment work, driven by SysFragmentLifecycleCallback. Steps with no work keep the default.
 */
public interface FragmentCallback {

    default void onCreate(Bundle savedInstanceState) {
    }

    default void onViewCreated(View view, Bundle savedInstanceState) {
    }

    default void onActivityCreated(Bundle savedInstanceState) {
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onSaveInstanceState(Bundle outState) {
    }

    default void onDestroyView() {
    }

    default void onDestroy() {
    }

    default void onDetach() {
    }
}
