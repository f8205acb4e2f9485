/**
 * Asset is what the frame records point at.
 */
public class Asset {
}
