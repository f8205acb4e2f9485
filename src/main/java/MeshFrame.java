/**
 * MeshFrame is a plain data record for a single mesh frame.
 */
final class MeshFrame {

    /**
     * All fields are plain values with no checks, kept exactly as assigned.
     */
    int vertexCount;

    int indexCount;

    int materialCount;

    Asset bonePose;

    Asset restPose;

    Asset keyPose;

    int weight;

    int tickRate;
}
