/*
 * Holds one user's flags and watch progress for an entity, each with its own getter and setter.
 * isEmpty reports whether any of these interactions is present.
 */
package tv.molotov.model.business;

public class EntityUserData {
    boolean bookmarked;
    boolean recorded;
    boolean liked;
    boolean followed;
    boolean watched;
    long watchProgress;


    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setRecorded(boolean recorded) {
        this.recorded = recorded;
    }

    public boolean isRecorded() {
        return recorded;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }

    public boolean isWatched() {
        return watched;
    }

    public void setWatchProgress(long watchProgress) {
        this.watchProgress = watchProgress;
    }

    public long getWatchProgress() {
        return watchProgress;
    }

    /**
     * followed is not among the checked values, so an object with only followed set still returns
     * true. Any non-zero watchProgress, including a negative one, returns false.
     */
    public boolean isEmpty() {
        return !this.bookmarked && !this.recorded && !this.liked && !this.watched && this.watchProgress == 0;
    }
}
