/**
 * ModelWidget represents a model composed of an animated base model
 * plus an optional attached model.
 *
 * <p>
 * The widget is responsible for:
 * <ul>
 *   <li>Constructing the base model for the current animation frame</li>
 *   <li>Optionally attaching a secondary model</li>
 *   <li>Applying mirroring when required</li>
 * </ul>
 * </p>
 */
public final class ModelWidget extends AnimatedEntity {

    /**
     * Loader that constructs the base RenderModel instance.
     */
    public ModelLoader frameSource;

    /**
     * Ready state is tied directly to the presence of a model loader.
     */
    @Override
    public final boolean isReady() {
        return frameSource != null;
    }

    /**
     * Builds the final render model for the current animation frame.
     *
     * <p>Execution flow:</p>
     * <ol>
     *   <li>Ensure loader exists</li>
     *   <li>Select primary and secondary animation layers</li>
     *   <li>Construct base model from the loader</li>
     *   <li>Optionally attach a second model</li>
     *   <li>Apply mirroring if required</li>
     * </ol>
     *
     * @return assembled RenderModel or null if none could be built
     */
    @Override
    public final RenderModel buildRender() {

        if (frameSource == null) {
            return null;
        }

        RenderModel renderModel;
        // The primary sequence is used only when it is set and sequenceMode is 0; otherwise the
        // else branch runs.
        if (this.sequenceIndex >= 0 && this.sequenceMode == 0) {
            // Select primary animation layer
            int primaryLayer = AnimationSequence.sequences[this.sequenceIndex].frameIndices[this.frameIndex];

            // Select secondary overlay layer
            int secondaryLayer = -1;
            // The overlay frame is skipped when the secondary sequence equals lastSequence; -1
            // means none.
            if (this.secondarySequence >= 0 && this.secondarySequence != this.lastSequence) {
                secondaryLayer = AnimationSequence.sequences[this.secondarySequence].frameIndices[this.secondaryFrame];
            }

            // Load base model
            renderModel =
                    this.frameSource.load(
                            secondaryLayer,
                            primaryLayer,
                            AnimationSequence.sequences[this.sequenceIndex].transforms
                    );
        } else {
            // Only the secondary sequence is used, as the primary layer
            int secondaryLayer = -1;
            if (this.secondarySequence >= 0) {
                secondaryLayer = AnimationSequence.sequences[this.secondarySequence].frameIndices[this.secondaryFrame];
            }

            // The secondary frame goes in the primary slot, with -1 and null transforms.
            renderModel = this.frameSource.load(-1, secondaryLayer, null);
        }

        // If the loader produces nothing, no model is built and the attached model is not applied.
        if (renderModel == null) {
            return null;
        }

        // Keep the base model's attributes
        this.modelAttr = renderModel.attributes;

        // Optional attached model
        if (this.spriteSetIndex != -1 && this.spriteIndex != -1) {

            SpriteDefinition def = SpriteDefinition.sprites[this.spriteSetIndex];

            RenderModel attachedModel = def.buildModel();

            if (attachedModel != null) {

                // The same frame value picks both the lookup colour and the setColor argument.
                int colorValue = def.frames.frameIndices[this.spriteIndex];

                RenderModel overlay =
                        new RenderModel(
                                true,
                                ColorLookup.lookup(colorValue),
                                false,
                                attachedModel
                        );

                overlay.translate(0, -this.baseOffset, 0);
                overlay.normalize();
                overlay.setColor(colorValue);

                overlay.texture = null;
                overlay.mask = null;

                // A scale of 128 on both axes skips scaling. scaleX is applied to the first two
                // axes and scaleY to the third.
                if (def.scaleX != 128 || def.scaleY != 128) {
                    overlay.scale(def.scaleX, def.scaleX, def.scaleY);
                }

                overlay.place(
                        def.offsetX + 64,
                        def.offsetY + 850,
                        -30,
                        -50,
                        -30,
                        true
                );

                // The base model goes first and the overlay second in the combined model.
                RenderModel[] parts = {
                        renderModel,
                        overlay
                };

                renderModel = new RenderModel(parts);
            }
        }

        // Apply mirrored rendering if loader specifies it
        if (this.frameSource.loadMode == 1) {
            // The flip is set on the final model, so it covers the attached overlay as well.
            renderModel.flipX = true;
        }

        return renderModel;
    }

    ModelWidget() {}
}
