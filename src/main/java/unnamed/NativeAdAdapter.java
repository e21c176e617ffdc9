/*
 * Wraps a native-ad delegate that lives behind a binder in the ads SDK's native ad base class. The
 * constructor reads images, media contents, the icon and AdChoices info once, each in its own try
 * block. A RemoteException in one part is logged and leaves only that part empty or null. The
 * text, response and wrapped-object getters call the delegate on every call and return null when
 * the remote call fails.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdAdapter extends com.google.android.gms.ads.nativead.a {
    /**
     * Filled only in the constructor. Entries that are not IBinders, or whose stub conversion
     * yields null, are skipped.
     */
    private final List images = new ArrayList<>();
    private final List mediaContents = new ArrayList<>();
    @Nullable
    private final NativeAdImage icon;
    @Nullable
    private final com.google.android.gms.ads.nativead.a.a adChoicesInfo;
    private final NativeAdDelegate nativeAd;

    public NativeAdAdapter(NativeAdDelegate nativeAd) {
        this.nativeAd = nativeAd;
        NativeAdChoicesInfo choicesInfo = null;
        try {
            List imageList = nativeAd.getImages();
            if (imageList != null) {
                for (Object obj : imageList) {
                    ImageDelegate image;
                    if (obj instanceof IBinder) {
                        image = ImageDelegateStub.asInterface((IBinder) obj);
                    } else {
                        image = null;
                    }
                    if (image != null) {
                        this.images.add(new NativeAdImage(image));
                    }
                }
            }
        } catch (RemoteException e) {
            AdsLogger.e("", e);
        }
        try {
            // If the remote list call fails, no media contents are added and the list stays empty.
            List contentList = this.nativeAd.getMediaContents();
            if (contentList != null) {
                for (Object obj : contentList) {
                    MediaContentDelegate content;
                    if (obj instanceof IBinder) {
                        content = MediaContentDelegateStub.asInterface((IBinder) obj);
                    } else {
                        content = null;
                    }
                    if (content != null) {
                        this.mediaContents.add(new NativeMediaContent(content));
                    }
                }
            }
        } catch (RemoteException e) {
            AdsLogger.e("", e);
        }
        NativeAdImage iconImage;
        try {
            ImageDelegate iconDelegate = this.nativeAd.getIcon();
            if (iconDelegate != null) {
                iconImage = new NativeAdImage(iconDelegate);
            } else {
                iconImage = null;
            }
        } catch (RemoteException e) {
            AdsLogger.e("", e);
            iconImage = null;
        }
        this.icon = iconImage;
        try {
            // Makes two remote calls: one to test for null and one to fetch the value it wraps.
            if (this.nativeAd.getAdChoicesInfo() != null) {
                choicesInfo = new NativeAdChoicesInfo(this.nativeAd.getAdChoicesInfo());
            }
        } catch (RemoteException e) {
            AdsLogger.e("", e);
        }
        this.adChoicesInfo = choicesInfo;
    }

    /**
     * Primary text from the delegate, or null after logging a RemoteException.
     */
    @Override
    @Nullable
    public final String a() {
        try {
            return this.nativeAd.getPrimaryText();
        } catch (RemoteException e) {
            AdsLogger.e("", e);
            return null;
        }
    }

    /**
     * Secondary text from the delegate, or null after logging a RemoteException.
     */
    @Override
    @Nullable
    public final String b() {
        try {
            return this.nativeAd.getSecondaryText();
        } catch (RemoteException e) {
            AdsLogger.e("", e);
            return null;
        }
    }

    /**
     * A failed remote call still reaches ResponseDetails.fromData, with null data.
     */
    @Override
    @Nullable
    public final ResponseDetails c() {
        ResponseData responseData;
        try {
            responseData = this.nativeAd.getResponseData();
        } catch (RemoteException e) {
            AdsLogger.e("", e);
            responseData = null;
        }
        return ResponseDetails.fromData(responseData);
    }

    /**
     * Returns the delegate's wrapped object as is, or null after logging a RemoteException.
     */
    @Override
    @Nullable
    protected final Object d() {
        WrappedObject wrapped;
        try {
            wrapped = this.nativeAd.getWrappedObject();
        } catch (RemoteException e) {
            AdsLogger.e("", e);
            wrapped = null;
        }
        return wrapped;
    }
}
