package unnamed;

/**
 * Type of a media asset.
 *
 */
public enum AssetType {
    /**
     * Constant order fixes ordinal() values, so append new constants at the end.
     */
    ZIP,
    IMAGE
}
