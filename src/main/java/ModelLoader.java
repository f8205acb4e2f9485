/**
 * ModelLoader gives copies of its base model with animation frames applied.
 */
public final class ModelLoader {

    /**
     * 1 means the models are mirrored.
     */
    public int loadMode;

    public RenderModel baseModel;

    /**
     * Returns a new copy of the base model with the frames applied, or null without a base model.
     */
    public RenderModel load(int secondaryFrame, int primaryFrame, int[] transforms) {
        if (baseModel == null) {
            return null;
        }
        RenderModel model = new RenderModel(true, baseModel.color, false, baseModel);
        model.secondaryFrame = secondaryFrame;
        model.primaryFrame = primaryFrame;
        model.transforms = transforms;
        return model;
    }
}
