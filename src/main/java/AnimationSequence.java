/**
 * AnimationSequence is one animation: the frame of each step and the transforms that apply them.
 * The table is filled by whoever loads the definitions.
 */
public final class AnimationSequence {

    public static AnimationSequence[] sequences;

    public int[] frameIndices;

    public int[] transforms;
}
