package app.platform;

public class NativeBridge
{
    public static native void a();

    public static native void a(
        String first, 
        String second, 
        int number, 
        String third);

    public static native void a(String value);

    public static native void a(
        String first, 
        String second);

    public static native void b();

    public static native void b(String value);

    public static native void c(String value);

    public static native void d(String value);

    public static native void e(String value);

    public NativeBridge()
    {
    }
}
