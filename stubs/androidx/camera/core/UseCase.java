// Stand-in for CameraX (androidx.camera.core.UseCase): something a camera is bound to (preview, analysis).
package androidx.camera.core;

public abstract class UseCase {
}
