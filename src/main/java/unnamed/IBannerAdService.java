/*
 * Declares the remote interface of an ad object. It covers reading its title, text, rating, size,
 * icon, images and other content, attaching, binding and detaching views, and destroying it.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Extends IInterface, and every method declares RemoteException. Each getter, as well as
 * bindViews, attachView, detachView and destroy, can fail that way, and callers must catch or
 * rethrow it.
 */
public interface IBannerAdService extends IInterface {
    void bindViews(bz3 first, bz3 second, bz3 third) throws RemoteException;

    boolean hasPrimaryOption() throws RemoteException;

    boolean hasSecondaryOption() throws RemoteException;

    String getTitle() throws RemoteException;

    String getText() throws RemoteException;

    double getRating() throws RemoteException;

    float getWidth() throws RemoteException;

    float getHeight() throws RemoteException;

    RemoteIcon getIcon() throws RemoteException;

    bz3 getView() throws RemoteException;

    bz3 getMediaView() throws RemoteException;

    void attachView(bz3 view) throws RemoteException;

    String getLabel() throws RemoteException;

    void detachView(bz3 view) throws RemoteException;

    bz3 getContainer() throws RemoteException;

    String getSource() throws RemoteException;

    List getImages() throws RemoteException;

    String getDescription() throws RemoteException;

    String getCaption() throws RemoteException;

    void destroy() throws RemoteException;

    float getAspectRatio() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    RemoteController getController() throws RemoteException;

    RemoteContent getContent() throws RemoteException;
}
