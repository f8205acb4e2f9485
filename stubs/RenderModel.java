import java.util.Arrays;

/**
 * A plain stand-in for the client's renderer model; the renderer is not part of this code. It
 * draws nothing and keeps what is done to it in fields that a caller can read.
 */
public final class RenderModel {

    /**
     * x, y and z of each vertex in turn.
     */
    public RenderModel(int... vertices) {
        this.vertices = vertices;
    }

    /**
     * A copy of the model in the colour given.
     */
    public RenderModel(boolean copyVertices, int color, boolean copyFaces, RenderModel model) {
        this(model.vertices.clone());
        this.color = color;
        attributes = model.attributes;
    }

    /**
     * Joins the parts: their vertices in order.
     */
    public RenderModel(RenderModel[] parts) {
        this(Arrays.stream(parts).flatMapToInt(part -> Arrays.stream(part.vertices)).toArray());
        this.parts = parts;
    }

    public void translate(int x, int y, int z) {
        for (int i = 0; i < vertices.length; i += 3) {
            vertices[i] += x;
            vertices[i + 1] += y;
            vertices[i + 2] += z;
        }
    }

    /**
     * 128 is 1:1.
     */
    public void scale(int x, int y, int z) {
        for (int i = 0; i < vertices.length; i += 3) {
            vertices[i] = vertices[i] * x / 128;
            vertices[i + 1] = vertices[i + 1] * y / 128;
            vertices[i + 2] = vertices[i + 2] * z / 128;
        }
    }

    public void normalize() {
        normalized = true;
    }

    public void setColor(int value) {
        colorValue = value;
    }

    public void place(int a, int b, int c, int d, int e, boolean flag) {
        placement = new int[] {a, b, c, d, e};
    }

    public final int[] vertices;
    public RenderModel[] parts;
    public int color;
    public int colorValue = -1;
    public boolean normalized;
    public int[] placement;
    public int secondaryFrame = -1;
    public int primaryFrame = -1;
    public int[] transforms;
    public int attributes;
    public int[] texture;
    public int[] mask;
    public boolean flipX;
}
