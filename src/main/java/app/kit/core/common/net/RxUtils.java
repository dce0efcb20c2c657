/*
 * Builds ObservableTransformers that move work to the io scheduler, deliver results on the main
 * thread, and end the stream with the view's lifecycle. bindLoading builds on bindView, which
 * builds on bindLifecycle; destroyed supplies the end signal for views that are plain
 * LifecycleOwners.
 */
package app.kit.core.common.net;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.app.code.commonlib.rxlifecycle.LifecycleFragment;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.valmetix.code.commonlib.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求在 io 线程执行、主线程回调，并随页面销毁而结束
 */
public class RxUtils {

    public static <T> ObservableTransformer<T, T> bindView(IView view) {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.<T>bindLifecycle(view));
    }

    // 在 bindView 的基础上，showLoading 为 true 时请求期间显示加载框
    public static <T> ObservableTransformer<T, T> bindLoading(boolean showLoading, IView view) {
        return upstream -> {
            Observable<T> observable = upstream.compose(RxUtils.<T>bindView(view));
            if (showLoading) {
                // doFinally runs on completion, error or disposal, including when the lifecycle
                // ends the stream, so the loading dialog is hidden in each of these cases.
                observable = observable.doOnSubscribe(disposable -> view.showLoading())
                        .doFinally(view::hideLoading);
            }
            return observable;
        };
    }

    // Fragment 到视图销毁为止，Activity 到销毁为止
    public static <T> ObservableTransformer<T, T> bindLifecycle(IView view) {
        // The view must be a LifecycleFragment or a LifecycleOwner; any other IView fails the cast
        // below with ClassCastException.
        if (view instanceof LifecycleFragment) {
            return RxLifecycle.bindUntilEvent(((LifecycleFragment) view).getLifecycleSubject(), FragmentEvent.DESTROY_VIEW);
        }
        Lifecycle lifecycle = ((LifecycleOwner) view).getLifecycle();
        return upstream -> upstream.takeUntil(destroyed(lifecycle));
    }

    // 页面销毁时发出一项
    public static Observable<Lifecycle.Event> destroyed(Lifecycle lifecycle) {
        return Observable.create(emitter -> {
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    emitter.onNext(event);
                }
            };
            lifecycle.addObserver(observer);
            // Removing the observer on dispose keeps the Lifecycle from holding on to the emitter
            // after takeUntil stops listening.
            emitter.setCancellable(() -> lifecycle.removeObserver(observer));
        });
    }
}
