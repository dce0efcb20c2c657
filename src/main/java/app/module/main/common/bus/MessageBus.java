/*
 * Posts events on EventBus's default instance; BaseFragment subscribes there and receives them on
 * the main thread.
 */
package app.module.main.common.bus;

import app.food.module.common.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 发送事件，注册了的页面在 onReceiveEvent 中收到
 */
public class MessageBus {

    public static void post(MessageEvent<?> event) {
        EventBus.getDefault().post(event);
    }
}
