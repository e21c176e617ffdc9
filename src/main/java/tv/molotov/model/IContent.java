package tv.molotov.model;

/**
 * A content that can be shown, followed or shared: an entity with images, a title and a subtitle.
 */
public interface IContent extends IEntity, ImageHolder, MetadataHolder {

    String getTitle();

    String getSubtitle();
}
