/*
 * Koin definition body for the setup screen. invoke validates the scope and parameters, then
 * fetches each SetupViewModel dependency into a local in the constructor's parameter order. It
 * finally passes the locals in one constructor call. Because the locals are filled first, every
 * lookup finishes before the constructor runs, and the lookups happen in the order of the
 * statements.
 */
package app.di;

import app.consent.ConsentManager;
import app.consent.PermissionsHelper;
import app.audio.AudioServiceBackend;
import app.analytics.AnalyticsTracker;
import app.repository.backend.BackendRepository;
import app.premium.access.TrialManager;
import app.audio.settings.AudioSettings;
import app.setup.SetupViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

/**
 * Builds a new SetupViewModel from seven values fetched from scope.
 */
public final class UseCaseDefinition extends Lambda<Object> implements Function2<Object, Object, Object> {
  /**
   * Stateless shared instance; one object serves every call.
   */
  public static final UseCaseDefinition INSTANCE = new UseCaseDefinition();

  public UseCaseDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiverObject, Object parametersObject) {
    Scope scope = (Scope) receiverObject;
    DefinitionParameters parameters = (DefinitionParameters) parametersObject;
    Intrinsics.checkNotNullParameter(scope, "$receiver");
    // The parameters are only checked here and never passed on, so caller-supplied injection
    // parameters are ignored.
    Intrinsics.checkNotNullParameter(parameters, "it");
    // Lookups happen one statement at a time, so if any throws, the ones below it are skipped.
    PermissionsHelper permissionsHelper =
        (PermissionsHelper) scope.get(Reflection.getOrCreateKotlinClass(PermissionsHelper.class), null, null);
    ConsentManager consentManager =
        (ConsentManager) scope.get(Reflection.getOrCreateKotlinClass(ConsentManager.class), null, null);
    BackendRepository backendRepository =
        (BackendRepository) scope.get(Reflection.getOrCreateKotlinClass(BackendRepository.class), null, null);
    // The TrialManager binding is keyed by both its class and this name, so the value registered
    // under "release" is the one returned, not the unqualified one.
    StringQualifier qualifier = QualifierKt.named("release");
    TrialManager trialManager =
        (TrialManager) scope.get(Reflection.getOrCreateKotlinClass(TrialManager.class), qualifier, null);
    // This lookup and the two after it use default unqualified bindings.
    AudioSettings audioSettings =
        (AudioSettings) scope.get(Reflection.getOrCreateKotlinClass(AudioSettings.class), null, null);
    AnalyticsTracker analyticsTracker =
        (AnalyticsTracker) scope.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null);
    AudioServiceBackend audioServiceBackend =
        (AudioServiceBackend) scope.get(Reflection.getOrCreateKotlinClass(AudioServiceBackend.class), null, null);
    // The locals are passed in the same order they were fetched.
    return new SetupViewModel(permissionsHelper, consentManager, backendRepository,
        trialManager, audioSettings, analyticsTracker, audioServiceBackend);
  }
}
