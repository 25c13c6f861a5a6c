/*
 * Declares only static native methods, several overloads sharing one name and told apart by their
 * parameter lists; their bodies come from a native library that must be loaded before any call.
 */
package app.platform;

public class NativeBridge
{
    public static native void a();

    public static native void a(
        String productId, 
        String price, 
        int amount, 
        String productName);

    public static native void a(String error);

    public static native void a(
        String productId, 
        String error);

    public static native void b();

    public static native void b(String productId);

    public static native void c(String receipt);

    public static native void d(String productId);

    public static native void e(String error);

    public NativeBridge()
    {
    }
}
