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

/**
 * Builds a new SplashViewModel on every call. The class keeps no state beyond INSTANCE, so calls
 * share nothing through it.
 */
public final class FeatureDefinition extends Lambda<Object> implements Function2<Object, Object, Object> {
  public static final FeatureDefinition INSTANCE = new FeatureDefinition();

  public FeatureDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiverObject, Object parametersObject) {
    Scope receiver$0 = (Scope) receiverObject;
    DefinitionParameters it = (DefinitionParameters) parametersObject;
    Intrinsics.checkNotNullParameter(receiver$0, "$receiver");
    Intrinsics.checkNotNullParameter(it, "it");
    return new SplashViewModel((AudioServiceConnection) receiver$0.get(Reflection.getOrCreateKotlinClass(AudioServiceConnection.class), null, null),
        (PermissionsHelper) receiver$0.get(Reflection.getOrCreateKotlinClass(PermissionsHelper.class), null, null),
        (BackendRepository) receiver$0.get(Reflection.getOrCreateKotlinClass(BackendRepository.class), null, null));
  }
}
