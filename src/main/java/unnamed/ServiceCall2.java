/*
 * Subclasses implement runOnService. The constructor passes ServiceApi.API and the given client to
 * the superclass, and the override of r casts the client it receives to ServiceClient, then hands
 * its context and RemoteService to runOnService.
 */
package unnamed;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.RemoteException;

/**
 * Base for calls that run against the remote service.
 */
abstract class ServiceCall2<R extends ApiResult> extends com.google.android.gms.common.api.internal.b {

	ServiceCall2(com.google.android.gms.common.api.c apiClient) {
		super(ServiceApi.API, apiClient);
	}

	@Override
	public final void a(Object result) {
		// The result is cast through ApiResult to R, so a value that is not an ApiResult throws
		// ClassCastException.
		super.a((R) (ApiResult) result);
	}

	@Override
	protected final void r(com.google.android.gms.common.api.a.b anyClient) throws RemoteException {
		ServiceClient client = (ServiceClient) anyClient;
		runOnService(client.getContext(), (RemoteService) client.getService());
	}

	protected abstract void runOnService(Context context, RemoteService service) throws DeadObjectException, RemoteException;
}
