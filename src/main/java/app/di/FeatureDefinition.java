/*
 * Koin definition body for the splash screen: invoke takes the resolving Scope and the
 * DefinitionParameters and null-checks both. It then builds a new SplashViewModel from the
 * AudioServiceConnection, PermissionsHelper and BackendRepository registered in that scope.
 */
package app.di;

import app.consent.PermissionsHelper;
import app.audio.AudioServiceConnection;
import app.repository.backend.BackendRepository;
import app.ui.splash.SplashViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class FeatureDefinition extends Lambda<Object> implements Function2<Object, Object, Object> {
  public static final FeatureDefinition INSTANCE = new FeatureDefinition();

  public FeatureDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiverObject, Object parametersObject) {
    Scope scope = (Scope) receiverObject;
    DefinitionParameters parameters = (DefinitionParameters) parametersObject;
    Intrinsics.checkNotNullParameter(scope, "$receiver");
    Intrinsics.checkNotNullParameter(parameters, "it");
    // Arguments resolve in constructor order with no qualifier. The parameters object is not
    // forwarded, so injection parameters given by the caller are ignored.
    return new SplashViewModel((AudioServiceConnection) scope.get(Reflection.getOrCreateKotlinClass(AudioServiceConnection.class), null, null),
        (PermissionsHelper) scope.get(Reflection.getOrCreateKotlinClass(PermissionsHelper.class), null, null),
        (BackendRepository) scope.get(Reflection.getOrCreateKotlinClass(BackendRepository.class), null, null));
  }
}
