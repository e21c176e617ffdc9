/*
 * Immutable holder for an advertiser name, an image URL and an optional icon. Its equals, hashCode
 * and toString are derived from all three fields.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

final class OfflineAdAssetsImpl extends OfflineAdAssets {
    private final String advertiserName;
    private final String imageUrl;
    @Nullable
    private final Drawable icon;

    OfflineAdAssetsImpl(String advertiserName, String imageUrl, @Nullable Drawable icon) {
        // The null checks run in field order, so when both strings are null the message names
        // advertiserName. Only icon may be null.
        if (advertiserName == null) {
            throw new NullPointerException("Null advertiserName");
        }
        this.advertiserName = advertiserName;
        if (imageUrl == null) {
            throw new NullPointerException("Null imageUrl");
        }
        this.imageUrl = imageUrl;
        this.icon = icon;
    }

    @Override
    @Nullable
    final Drawable icon() {
        return this.icon;
    }

    @Override
    final String advertiserName() {
        return this.advertiserName;
    }

    @Override
    final String imageUrl() {
        return this.imageUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        Drawable drawable;
        if (obj == this) {
            return true;
        }
        // Accepts any OfflineAdAssets, not just this class, and compares through its accessors.
        // Icons compare with equals when this icon is non-null; otherwise the other icon must also
        // be null.
        if (obj instanceof OfflineAdAssets) {
            OfflineAdAssets other = (OfflineAdAssets) obj;
            if (this.advertiserName.equals(other.advertiserName()) && this.imageUrl.equals(other.imageUrl()) && ((drawable = this.icon) != null ? drawable.equals(other.icon()) : other.icon() == null)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field's hash is mixed in by XOR and multiplication by 1000003, with int overflow
        // wrapping silently. A null icon contributes 0.
        int hashCode = (this.advertiserName.hashCode() ^ 1000003) * 1000003;
        int hashCode2 = this.imageUrl.hashCode();
        Drawable drawable = this.icon;
        return ((hashCode ^ hashCode2) * 1000003) ^ (drawable == null ? 0 : drawable.hashCode());
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.icon);
        String name = this.advertiserName;
        String url = this.imageUrl;
        return "OfflineAdAssets{advertiserName=" + name + ", imageUrl=" + url + ", icon=" + valueOf + "}";
    }
}
