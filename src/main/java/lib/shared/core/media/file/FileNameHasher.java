/*
 * Turns an image name into a full URL with one static method. It reads the base from the system
 * property on every call, so a change takes effect at once.
 */
package lib.shared.core.media.file;

/**
 * 由后端返回的图片名得到图片地址：已是 http(s) 地址的原样返回，否则拼在后端地址之后。
 * 后端地址取系统属性 foodtalent.backend，未设置时为 http://203.0.113.10:8088/
 */
public class FileNameHasher {
    public static final String DEFAULT_BACKEND = "http://203.0.113.10:8088/";

    public static String hash(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http://") || name.startsWith("https://")) {
            return name;
        }
        String base = System.getProperty("foodtalent.backend", DEFAULT_BACKEND);
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        // Adding a trailing slash to the base and trimming one leading slash from the name leave a
        // single separator: for base B, "img/a.png" and "/img/a.png" both become B/img/a.png.
        return base + (name.startsWith("/") ? name.substring(1) : name);
    }
}
