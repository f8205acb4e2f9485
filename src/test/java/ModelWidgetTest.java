/*
 * Checks how ModelWidget, through its AnimatedEntity fields, picks frames from the shared sequence
 * table, asks its ModelLoader for a copy of the base model, and attaches a sprite model shaped by
 * a SpriteDefinition. Before each test, setUp puts two sequences and one sprite in the static
 * tables, so every test starts from the same data.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ModelWidgetTest {

    final ModelWidget widget = new ModelWidget();
    final ModelLoader loader = new ModelLoader();
    final SpriteDefinition sprite = new SpriteDefinition();

    static AnimationSequence sequence(int[] frameIndices, int[] transforms) {
        AnimationSequence sequence = new AnimationSequence();
        sequence.frameIndices = frameIndices;
        sequence.transforms = transforms;
        return sequence;
    }

    @BeforeEach
    void setUp() {
        AnimationSequence.sequences = new AnimationSequence[] {
                sequence(new int[] {10, 11}, new int[] {7}),
                sequence(new int[] {20, 21}, null)
        };
        // The built widget copies this attributes value, 5, into modelAttr.
        loader.baseModel = new RenderModel(1, 2, 3);
        loader.baseModel.attributes = 5;
        sprite.frames = sequence(new int[] {30, 31}, null);
        // The sprite model holds 0,0,0 and 4,4,4, and scaleX is 256, twice the 128 that means
        // unscaled.
        sprite.model = new RenderModel(0, 0, 0, 4, 4, 4);
        sprite.scaleX = 256;
        sprite.offsetX = 6;
        sprite.offsetY = 9;
        SpriteDefinition.sprites = new SpriteDefinition[] {sprite};
        widget.frameSource = loader;
        // Sequence 0 at frame 1 gives primary frame 11 and transforms {7}; secondary sequence 1 at
        // secondaryFrame 0 gives frame 20.
        widget.sequenceIndex = 0;
        widget.frameIndex = 1;
        widget.secondarySequence = 1;
    }

    @Test
    void buildsTheFrameWithItsAttachedModel() {
        widget.spriteSetIndex = 0;
        widget.spriteIndex = 1;
        widget.baseOffset = 10;
        RenderModel model = widget.buildRender();
        RenderModel base = model.parts[0];
        RenderModel overlay = model.parts[1];
        assertEquals(20, base.secondaryFrame);
        assertEquals(11, base.primaryFrame);
        assertArrayEquals(new int[] {7}, base.transforms);
        assertEquals(5, widget.modelAttr);
        assertEquals(ColorLookup.lookup(31), overlay.color);
        // spriteIndex 1 picks frame 31 from the sprite's frames.
        assertEquals(31, overlay.colorValue);
        assertTrue(overlay.normalized);
        assertArrayEquals(new int[] {70, 859, -30, -50, -30}, overlay.placement);
        assertArrayEquals(new int[] {1, 2, 3, 0, -20, 0, 8, -12, 4}, model.vertices);
        // The sprite's own model still holds 0,0,0 and 4,4,4, so the attached part is a changed
        // copy.
        assertArrayEquals(new int[] {0, 0, 0, 4, 4, 4}, sprite.model.vertices);
        assertFalse(model.flipX);

        sprite.scaleX = 128;
        // Halving scaleX to 128 halves the attached X and Y values: 8 becomes 4, -20 becomes -10
        // and -12 becomes -6, while Z stays 4.
        assertArrayEquals(new int[] {1, 2, 3, 0, -10, 0, 4, -6, 4}, widget.buildRender().vertices);
    }

    @Test
    void givesNullWithoutALoaderOrABaseModel() {
        loader.baseModel = null;
        assertNull(widget.buildRender());
        widget.frameSource = null;
        assertNull(widget.buildRender());
    }

    @Test
    void usesTheSecondaryFrameAloneWithoutAPrimarySequence() {
        // With sequenceMode 1, secondaryFrame 1 of sequence 1 becomes the primary frame 21, with
        // no secondary frame, no transforms and no attached parts.
        widget.sequenceMode = 1;
        widget.secondaryFrame = 1;
        RenderModel model = widget.buildRender();
        assertEquals(-1, model.secondaryFrame);
        assertEquals(21, model.primaryFrame);
        assertNull(model.transforms);
        assertNull(model.parts);
    }

    @Test
    void skipsTheSecondaryFrameOfTheLastSequence() {
        // When lastSequence equals secondarySequence (both 1), the secondary frame is left out as
        // -1.
        widget.lastSequence = 1;
        assertEquals(-1, widget.buildRender().secondaryFrame);
    }

    @Test
    void mirrorsWhenTheLoaderSaysSo() {
        // loadMode 1 marks mirrored models, so the built model is flipped on X.
        loader.loadMode = 1;
        assertTrue(widget.buildRender().flipX);
    }
}
