package quaroto.wifip2papplication.ZXing.camera.open;

/**
 * Facing of the Camera.
 * 照相机方向
 */
public enum CameraFacing {

    /**
     * Declaration order fixes the ordinals: BACK is 0 and FRONT is 1. Reordering changes any value
     * stored by ordinal.
     */
    BACK,
    FRONT
}
