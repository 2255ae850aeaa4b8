// Stand-in for CameraX (androidx.camera.core.FocusMeteringAction): a request to focus on a point.
package androidx.camera.core;

public final class FocusMeteringAction {
    public static final int FLAG_AF = 1;
    public static final int FLAG_AE = 1 << 1;
    public static final int FLAG_AWB = 1 << 2;

    private final MeteringPoint point;
    private final int flags;

    private FocusMeteringAction(Builder builder) {
        point = builder.point;
        flags = builder.flags;
    }

    /**
     * CameraX has no single-point getter; it gives per-mode lists, such as getMeteringPointsAf.
     */
    public MeteringPoint getMeteringPoint() {
        return point;
    }

    public static class Builder {
        private final MeteringPoint point;
        private final int flags;

        public Builder(MeteringPoint point, int meteringMode) {
            this.point = point;
            this.flags = meteringMode;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(this);
        }
    }
}
