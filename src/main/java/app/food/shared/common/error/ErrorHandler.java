package app.food.shared.common.error;

/**
 * 把异常转换成错误描述；返回 null 表示不需要提示
 */
public interface ErrorHandler {
    ErrorInfo handle(Throwable throwable);
}
