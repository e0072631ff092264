// Façade: the host class into which the shrinker merged static functions of several libraries (Kotlin stdlib,
// kotlinx.coroutines, Koin, Anko, Moshi, Play app-update, androidx.core), under its shrunken name; each member
// hands on to its own real function.
package g.d.b.c;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ComponentCallbacks;
import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.ViewModel;

import com.squareup.moshi.Types;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KClass;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.SendChannel;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.dsl.ModuleExtKt;
import org.koin.androidx.viewmodel.ext.android.ActivityExtKt;
import org.koin.core.component.KoinComponent;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.QualifierKt;

public final class a {
    /** Play app-update: the shared component that AppUpdateManagerFactory.create builds once (guarded by this class). */
    public static g.d.b.d.a.a.w a_4;

    /** Koin: HashSet<BeanDefinition>.addDefinition(bean) */
    public static void b(HashSet<BeanDefinition<?>> definitions, f0.b.b.f.a bean) {
        ModuleKt.addDefinition(definitions, bean.beanDefinition);
    }

    /** Koin: setIsViewModel() of the viewModel {} DSL */
    public static void P0(f0.b.b.f.a bean) {
        ModuleExtKt.setIsViewModel(bean.beanDefinition);
    }

    /** Koin: module(createdAtStart, override, moduleDeclaration), its body; mask bits 1/2 leave the flags at their default, false. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static f0.b.b.j.a x0(boolean createdAtStart, boolean override, Function1 moduleDeclaration, int mask) {
        f0.b.b.j.a module = new f0.b.b.j.a(new Module((mask & 1) == 0 && createdAtStart, (mask & 2) == 0 && override));
        moduleDeclaration.invoke(module);
        return module;
    }

    /** Koin: named(name) */
    public static f0.b.b.l.b y0(String name) {
        return new f0.b.b.l.b(QualifierKt.named(name));
    }

    /**
     * Koin: measureDuration(code), in ms. Koin 2.2.3's own was built against the old kotlin.time (TimeMark a class)
     * and fails on this stdlib (IncompatibleClassChangeError), so its body runs here on the tree's copy of
     * kotlin.time (c0.z): TimeSource.Monotonic.markNow(), code(), elapsedNow().toDouble(MILLISECONDS).
     */
    @SuppressWarnings("rawtypes")
    public static double v0(Function0 code) {
        c0.z.d mark = c0.z.e.b.a();
        code.invoke();
        long elapsed = mark.a();
        if (c0.z.b.f(elapsed)) {
            return elapsed > 0 ? Double.POSITIVE_INFINITY : Double.NEGATIVE_INFINITY;
        }
        return c0.z.b.e(elapsed) ? (elapsed >> 1) / 1000000.0 : (double) (elapsed >> 1);
    }

    /** Koin (koin-android): ComponentCallbacks.getKoin() */
    public static f0.b.b.a U(ComponentCallbacks componentCallbacks) {
        return new f0.b.b.a(ComponentCallbackExtKt.getKoin(componentCallbacks));
    }

    /** Koin: KoinComponent.getKoin() (its default implementation) */
    public static f0.b.b.a V(KoinComponent component) {
        return new f0.b.b.a(KoinComponent.DefaultImpls.getKoin(component));
    }

    /** Koin (koin-androidx-viewmodel): ComponentActivity.getViewModel(qualifier, state = null, owner, clazz, parameters) */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ViewModel b0(ComponentActivity activity, f0.b.b.l.a qualifier, final Function0 owner, KClass clazz,
                               Function0<? extends DefinitionParameters> parameters) {
        return ActivityExtKt.getViewModel(activity,
                qualifier instanceof f0.b.b.l.b ? ((f0.b.b.l.b) qualifier).qualifier : qualifier, null,
                new Function0<ViewModelOwner>() {
                    @Override
                    public ViewModelOwner invoke() {
                        return ((f0.b.a.b.a) owner.invoke()).viewModelOwner;
                    }
                }, clazz, parameters);
    }

    /** Kotlin: lazy(mode, initializer) */
    public static <T> c0.d<T> q0(LazyThreadSafetyMode mode, Function0<? extends T> initializer) {
        return new c0.d<>(LazyKt.lazy(mode, initializer));
    }

    /** Kotlin: lazy(mode, initializer), the mode under its shrunken name */
    public static <T> c0.d<T> q0(c0.e mode, Function0<? extends T> initializer) {
        return new c0.d<>(LazyKt.lazy(mode.mode, initializer));
    }

    /** Kotlin: listOf(element) */
    public static <T> List<T> s0(T element) {
        return CollectionsKt.listOf(element);
    }

    /** Kotlin: Iterable.collectionSizeOrDefault(default) */
    public static int r(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    /** Kotlin: Sequence.map(transform) */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Sequence t0(Sequence sequence, Function1 transform) {
        return SequencesKt.map(sequence, transform);
    }

    /** Kotlin: Double.roundToInt() */
    public static int M0(double value) {
        return MathKt.roundToInt(value);
    }

    /** Kotlin: Float.roundToInt() */
    public static int N0(float value) {
        return MathKt.roundToInt(value);
    }

    /** Kotlin: Long.coerceIn(minimumValue, maximumValue) */
    public static long p(long value, long minimumValue, long maximumValue) {
        return RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    /** Kotlin (kotlin.time, private in the stdlib): durationOfMillis, the raw Duration value of normal millis. */
    public static long B(long normalMillis) {
        return (normalMillis << 1) + 1;
    }

    /** Kotlin (kotlin.time, private in the stdlib): durationOfNanos, the raw Duration value of normal nanos. */
    public static long C(long normalNanos) {
        return normalNanos << 1;
    }

    /** Kotlin: Result.throwOnFailure() */
    public static void Y0(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** Kotlin: File.nameWithoutExtension */
    public static String W(File file) {
        return FilesKt.getNameWithoutExtension(file);
    }

    /** kotlinx.coroutines: Job(parent = null); mask bit 1 = parent left at its default. */
    public static x.a.u a(Job parent, int mask) {
        return new x.a.u((mask & 1) != 0 ? null : parent);
    }

    /** kotlinx.coroutines: CoroutineScope.launch(context, start, block); mask bits 1/2 leave context/start at their defaults. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Job o0(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask,
                         Object unused) {
        return BuildersKt.launch(scope, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                (mask & 2) != 0 ? CoroutineStart.DEFAULT : start, block);
    }

    /** kotlinx.coroutines: Job.cancel(cause = null); mask bit 1 = cause left at its default. */
    public static void k(Job job, CancellationException cause, int mask, Object unused) {
        job.cancel((mask & 1) != 0 ? null : cause);
    }

    /** kotlinx.coroutines: SendChannel.close(cause = null); mask bit 1 = cause left at its default. */
    @SuppressWarnings("rawtypes")
    public static boolean m(SendChannel channel, Throwable cause, int mask, Object unused) {
        return channel.close((mask & 1) != 0 ? null : cause);
    }

    /** Anko: Context.alarmManager */
    public static AlarmManager J(Context context) {
        return org.jetbrains.anko.AnkoKt.getAlarmManager(context);
    }

    /** Anko: Context.notificationManager */
    public static NotificationManager X(Context context) {
        return org.jetbrains.anko.AnkoKt.getNotificationManager(context);
    }

    /** Moshi: Types.newParameterizedType(rawType, typeArguments) */
    public static ParameterizedType z0(Type rawType, Type... typeArguments) {
        return Types.newParameterizedType(rawType, typeArguments);
    }

    /** androidx.core: ColorUtils.setAlphaComponent(color, alpha) */
    public static int d1(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /** Play app-update: the component builder's requirement check inside AppUpdateManagerFactory.create. */
    public static <T> void d0(T requirement, Class<T> clazz) {
        if (requirement == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }
}
