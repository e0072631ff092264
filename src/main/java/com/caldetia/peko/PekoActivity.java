/*
 * An activity that performs permission requests for a waiting caller and reports the outcome
 * through the view model's channel. onCreate obtains the PekoViewModel, and onPostCreate completes
 * the static pendingResults with this activity and then clears it. The caller invokes
 * requestPermissions, and onRequestPermissionsResult turns the result codes into one
 * PermissionResult offered on the channel. finish closes that channel and clears pendingResults.
 * viewModel must be set in onCreate before finish, getResultsChannel or a result arrive.
 */
package com.caldetia.peko;

import a0.i.b.c;
import a0.l.b.e;
import a0.o.a0_2;
import a0.o.c0_2;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.markodevcic.peko.PekoViewModel;
import com.markodevcic.peko.PermissionRequester;
import com.markodevcic.peko.PermissionResult;

import java.util.ArrayList;
import java.util.Iterator;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.channels.ReceiveChannel;

public final class PekoActivity extends e implements ActivityCompat.OnRequestPermissionsResultCallback, PermissionRequester {

	public PekoViewModel viewModel;
	/**
	 * Static and shared across instances; completed at most once per creation in onPostCreate and
	 * cleared in onPostCreate and finish.
	 */
	public static CompletableDeferred<PermissionRequester> pendingResults;

	@Override
	public void finish() {
		super.finish();
		PekoViewModel model = viewModel;
		if (model == null) {
			throw null;
		} else {
			// Closing the channel after super.finish() tells readers that no further results will
			// come.
			model.channel.close(null);
			pendingResults = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the window ignore touches, so input passes to windows behind it.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		c0_2 provider = l();
		ViewModelProvider.Factory viewModelFactory = getDefaultViewModelProviderFactory();
		a0_2 viewModelInstance;
		// The canonical name is null only for local or anonymous classes, which is why that case
		// is rejected.
		String key = PekoViewModel.class.getCanonicalName();
		if (key == null)
			throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
		key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + key;
		viewModelInstance = provider.a.get(key);
		// An existing PekoViewModel under the key is reused, and a requery-capable factory is told
		// about it; otherwise a new one is created and stored, and B is called on any instance it
		// replaces.
		if (PekoViewModel.class.isInstance(viewModelInstance)) {
			if (viewModelFactory instanceof ViewModelProvider.OnRequeryFactory) {
				((ViewModelProvider.OnRequeryFactory)viewModelFactory).onRequery(viewModelInstance);
			}
		} else {
			viewModelInstance = (viewModelFactory instanceof ViewModelProvider.KeyedFactory) ? ((ViewModelProvider.KeyedFactory)viewModelFactory).create(key, PekoViewModel.class) : viewModelFactory.create(PekoViewModel.class);
			a0_2 previous = provider.a.put(key, viewModelInstance);
			if (previous != null) previous.B();
		}

		viewModel = (PekoViewModel)viewModelInstance;
	}

	@Override
	public void requestPermissions(String[] permissions) {
		int compatValue = c.b;

		// 931 is the request code checked in onRequestPermissionsResult
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// 931 is a fixed request code and is checked before use.
			validateRequestPermissionsRequestCode(931);
			requestPermissions(permissions, 931);
		} else {
			// Before API 23 the request is posted to the main looper, so it runs after this method
			// returns.
			new Handler(Looper.getMainLooper()).post(new a0.i.b.a(permissions, this, 931));
		}
	}

	@Override
	public ReceiveChannel<PermissionResult> getResultsChannel() {
		PekoViewModel model = viewModel;
		if (model == null) {
			throw null;
		} else {
			return model.channel;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (requestCode == 931) {
			ArrayList<String> granted = new ArrayList<>();
			ArrayList<String> denied = new ArrayList<>();

			int i = 0;
			// Assumes grantResults is at least as long as permissions; a shorter array throws
			// ArrayIndexOutOfBoundsException.
			for (int count = permissions.length; i < count; ++i) {
				String permission = permissions[i];
				int result = grantResults[i];
				// PERMISSION_GRANTED counts as granted, PERMISSION_DENIED and -2 as denied. Any other
				// code lands in neither list.
				switch(result) {
					case -2:
					case PackageManager.PERMISSION_DENIED:
						denied.add(permission);
						continue;
					case PackageManager.PERMISSION_GRANTED:
						granted.add(permission);
				}
			}

			// true when any denied permission should show a rationale
			boolean showRationale;
			// The labeled block exits at the first denied permission that needs a rationale.
			rationaleCheck: {
				if (!denied.isEmpty()) {
					Iterator<String> iterator = denied.iterator();

					while(iterator.hasNext()) {
						String deniedPermission = iterator.next();
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, deniedPermission)) {
							showRationale = true;
							break rationaleCheck;
						}
					}
				}

				showRationale = false;
			}

			boolean deniedWithoutRationale = !denied.isEmpty() && !showRationale;

			PekoViewModel model = viewModel;
			if (model == null) {
				throw null;
			}

			// Precedence: empty arrays mean Cancelled, no denials mean Granted, any rationale
			// means NeedsRationale with all denied permissions, and otherwise DeniedPermanently.
			// For example, camera granted and mic denied with a rationale gives
			// NeedsRationale([mic]), and the granted list is not sent.
			model.channel.offer(permissions.length == 0 ? PermissionResult.Cancelled.INSTANCE
					: denied.isEmpty() ? new PermissionResult.Granted(granted)
					: showRationale ? new PermissionResult.Denied.NeedsRationale(denied)
					: deniedWithoutRationale ? new PermissionResult.Denied.DeniedPermanently(denied)
					: new PermissionResult.Denied.JustDenied(denied));
		}
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after onCreate, so viewModel is set before the waiting caller uses this requester;
		// clearing the field afterward stops a later recreation from completing it again.
		CompletableDeferred<PermissionRequester> pending = pendingResults;
		if (pending != null) {
			pending.complete(this);
		}

		pendingResults = null;
	}
}
