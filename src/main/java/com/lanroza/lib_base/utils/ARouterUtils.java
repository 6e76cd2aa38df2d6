/*
 * Wraps the ARouter library behind one lazily created shared instance. init configures and starts
 * the router. Each start helper builds a Postcard for a route path or Uri, attaches extras, flags
 * or transition animations, and then calls navigation. Helpers differ in how they launch: plain
 * navigation(), navigation(activity) so a transition can be applied, or navigation(activity,
 * requestCode) to get a result back. The HashMap helpers choose a typed Postcard setter for each
 * value at runtime. init must run before any build or navigation call, and close clears the shared
 * instance and destroys the router.
 */
package com.lanroza.lib_base.utils;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanroza.lib_base.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ARouterUtils {
    // 单例模式持有自身对象
    private static ARouterUtils utils;

    // 单例模式
    public static ARouterUtils getInstance() {
        // The outer null check skips locking once the instance exists. The inner check, made while
        // holding the class lock, stops two threads that both saw null from each creating an
        // instance.
        if (utils == null) {
            synchronized (ARouterUtils.class) {
                if (utils == null) {
                    utils = new ARouterUtils();
                }
            }
        }
        return utils;
    }

    /**
     * 初始化 ARouter
     *
     * @param debug       是否开启日志与调试模式
     * @param application application
     */
    public void init(Boolean debug, Application application) {
        // debug is a boxed Boolean, so passing null throws a NullPointerException here when it is
        // unboxed. Passing false skips logging and debug mode and goes straight to init.
        if (debug) {           // 这两行必须写在 init 之前，否则这些配置在 init 过程中将无效
            ARouter.openLog(); // 打印日志
            ARouter.openDebug(); // 开启调试模式 (线上版本需要关闭)
        }
        // This must run before any build, inject or navigation call in this class, because each of
        // them goes through ARouter.getInstance() and ARouter will not route until it is
        // initialised.
        ARouter.init(application);
    }

    /**
     * 注入参数，与 @Autowired 注解配合，@Autowired 注解修饰的是成员变量
     *
     * @param object 被注入的对象
     */
    public void inject(Object object) {
        // Fills the @Autowired fields of the given object from the extras its route was opened
        // with. The keys used by the start helpers here must therefore match those field names or
        // their @Autowired names.
        ARouter.getInstance().inject(object);
    }

    /**
     * @param path path
     * @return Postcard
     */
    public Postcard buildWithTransition(String path) {
        // Applies the fade-in and fade-out animation resources as the enter and exit transitions.
        // The Postcard comes back unsent, so the caller adds extras and calls navigation; the
        // transition only takes effect when navigation is given an Activity.
        return ARouter.getInstance()
                .build(path)
                .withTransition(R.anim.alpha_in, R.anim.alpha_out); // 进入动画，退出动画
    }

    /**
     * @param path path
     * @return Postcard
     */
    public Postcard buildWithTransition(String path, int enter, int exit) {
        // Same as the default overload, but the caller supplies the animation resource ids for the
        // enter and exit transitions.
        return ARouter.getInstance()
                .build(path)
                .withTransition(enter, exit); // 进入动画，退出动画
    }

    /**
     * @param url url
     * @return Postcard
     */
    public Postcard buildWithTransition(Uri url) {
        // Builds from a full Uri rather than a path and lets ARouter resolve the route from it,
        // with the same default fade transitions.
        return ARouter.getInstance()
                .build(url)
                .withTransition(R.anim.alpha_in, R.anim.alpha_out); // 进入动画，退出动画
    }

    /**
     * 获取 Postcard
     *
     * @param path path
     * @return Postcard
     */
    public Postcard build(String path) {
        // Returns a plain Postcard for a path with no extras. Most start helpers below begin here,
        // so changing it changes them all.
        return ARouter.getInstance().build(path);
    }

    /**
     * 获取 Postcard
     *
     * @param url url
     * @return Postcard
     */
    public Postcard build(Uri url) {
        // Uri counterpart of build(String), used by startActivityWithUri.
        return ARouter.getInstance().build(url);
    }

    /**
     * 通过ARouter 启动activity
     *
     * @param path activity 路径
     */
    public void startActivity(String path) {
        // navigation() without a context launches from the application context ARouter was
        // initialised with, so neither a result nor a transition is possible here.
        build(path).navigation();
    }

    /**
     * 通过ARouter 启动activity
     *
     * @param path activity 路径
     */
    public void startActivityWithAnim(String path, Bundle bundle, Activity activity) {
        // The activity is passed to navigation so the default fade transition can be applied, and
        // the bundle becomes the extras of the launch.
        buildWithTransition(path)
                .with(bundle)
                .navigation(activity);
    }

    /**
     * 通过ARouter 启动activity
     *
     * @param path activity 路径
     */
    public void startActivityWithAnim(String path, Bundle bundle, Activity activity, int enter, int exit) {
        // Same as the overload above, but with the given enter and exit animation ids.
        buildWithTransition(path, enter, exit)
                .with(bundle)
                .navigation(activity);
    }

    /**
     * 通过ARouter 启动activity
     * Call the method below(在路由的 Activity 中获取参数的方法)
     * Intent intent = getIntent();
     * 对应上面withFlags()值
     * intent.getFlags(); //uri参数获取方式与bundle相同(使用getExtras())
     * Bundle bundle = intent.getExtras();
     *
     * @param path  path
     * @param flags flags 通过ARouter启动指定了flags时使用（）。
     */
    public void startActivity(String path, int flags) {
        build(path)
                .withFlags(flags)
                .navigation();
    }

    /**
     * 通过ARouter 启动activity
     *
     * @param path   path
     * @param bundle bundle
     */
    public void startActivity(String path, int flags, Bundle bundle) {
        // Flags and bundle are stored separately on the Postcard, so the order of these two calls
        // does not change the launched intent.
        build(path)
                .withFlags(flags)
                .with(bundle)
                .navigation();
    }

    /**
     * 通过 ARouter 启动 activity
     *
     * @param path   path
     * @param bundle bundle
     */
    public void startActivity(String path, Bundle bundle) {
        // Behaves the same as startActivityWithBundle further down.
        build(path)
                .with(bundle)
                .navigation();
    }

    /**
     * 通过 ARouter 启动 activity
     *
     * @param path        path
     * @param bundle      bundle
     * @param activity    本类
     * @param requestCode 请求码
     */
    public void startActivity(String path, Bundle bundle, Activity activity, int requestCode) {
        // navigation(activity, requestCode) starts the target for a result, which comes back to
        // this activity's onActivityResult with the same requestCode. Every helper here with
        // ForResult in its name ends this way.
        build(path)
                .with(bundle)
                .navigation(activity, requestCode);
    }

    /**
     * 通过 ARouter 启动 activity，可序列化的对象按 Serializable 传递
     */
    public void startActivityWithObject(String path, String key, Object object) {
        // Serializable objects go into the extras directly through withSerializable. Anything else
        // goes through withObject, which in ARouter needs a registered SerializationService to
        // turn the object into a string. For example, a String value takes the first branch
        // because String is Serializable.
        if (object instanceof Serializable) {
            build(path)
                    .withSerializable(key, (Serializable) object)
                    .navigation();
        } else {
            build(path)
                    .withObject(key, object)
                    .navigation();
        }
    }

    /**
     * 通过 ARouter 启动 activity
     */
    public void startActivityWithObject(String path, String key, Object object, Activity activity, int requestCode) {
        // Unlike the three-argument overload, this one always uses withObject, even for
        // Serializable objects, and returns the result to the given activity.
        build(path)
                .withObject(key, object)
                .navigation(activity, requestCode);
    }

    /**
     * Adds two int extras, then a String extra, then a Serializable extra, and starts for a
     * result. If two of the keys are equal, the later put replaces the earlier value.
     */
    public void startActivityWithTwoIntOneStringWithSerializableForResult(String path, String firstInteger, int firstIntegerValue, String secondInteger, int secondIntegerValue, String key, String value, String key1, Serializable object, Activity activity, int requestCode) {
        build(path)
                .withInt(firstInteger, firstIntegerValue)
                .withInt(secondInteger, secondIntegerValue)
                .withString(key, value)
                .withSerializable(key1, object)
                .navigation(activity, requestCode);
    }

    // 通过 ARouter 启动 activity
    public void startActivityWithString(String path, String key, String value) {
        build(path)
                .withString(key, value)
                .navigation();
    }

    public void startActivityWithStringForResult(String path, String key, String value, Activity activity, int requestCode) {
        build(path)
                .withString(key, value)
                .navigation(activity, requestCode);
    }

    public void startActivityWithObjectForResult(String path, String key, Object value, Activity activity, int requestCode) {
        build(path)
                .withObject(key, value)
                .navigation(activity, requestCode);
    }

    public void startActivityWithIntForResult(String path, String key, int value, Activity activity, int requestCode) {
        build(path)
                .withInt(key, value)
                .navigation(activity, requestCode);
    }

    /**
     * Both extras put here are ints, under firstInteger and key; no object extra is added.
     */
    public void startActivityWithIntWithObjectForResult(String path, String firstInteger, int firstIntegerValue, String key, int value, Activity activity, int requestCode) {
        build(path)
                .withInt(firstInteger, firstIntegerValue)
                .withInt(key, value)
                .navigation(activity, requestCode);
    }

    public void startActivityWithSerializableWithString(String path, String key, Serializable object, String key1, String value) {
        build(path)
                .withSerializable(key, object)
                .withString(key1, value)
                .navigation();
    }

    public void startActivityWithSerializableWithStringForResult(String path, String key, Serializable object, String key1, String value, Activity activity, int requestCode) {
        build(path)
                .withSerializable(key, object)
                .withString(key1, value)
                .navigation(activity, requestCode);
    }

    public void startActivityWithSerializableWithIntForResult(String path, String key, Serializable object, String key1, int value, Activity activity, int requestCode) {
        build(path)
                .withSerializable(key, object)
                .withInt(key1, value)
                .navigation(activity, requestCode);
    }

    /**
     * value2 is a boxed Long that withLong unboxes, so a null value2 throws a NullPointerException
     * before navigation runs.
     */
    public void startActivityWithSerializableWithStringWithLongForResult(String path, String key, Serializable object, String key1, String value, String key2, Long value2, Activity activity, int requestCode) {
        build(path)
                .withSerializable(key, object)
                .withString(key1, value)
                .withLong(key2, value2)
                .navigation(activity, requestCode);
    }

    /**
     * Non-result variant of the method above; the activity is still passed to navigation as the
     * launching context.
     */
    public void startActivityWithSerializableWithStringWithLong(String path, String key, Serializable object, String key1, String value, String key2, Long value2, Activity activity) {
        build(path)
                .withSerializable(key, object)
                .withString(key1, value)
                .withLong(key2, value2)
                .navigation(activity);
    }

    public void startActivityWithSerializable(String path, String key, Serializable object) {
        build(path)
                .withSerializable(key, object)
                .navigation();
    }

    public void startActivityWithSerializableForResult(String path, String key, Serializable object, Activity activity, int requestCode) {
        build(path)
                .withSerializable(key, object)
                .navigation(activity, requestCode);
    }

    public void startActivityWithBundle(String path, Bundle bundle) {
        build(path)
                .with(bundle)
                .navigation();
    }

    public void startActivityWithByte(String path, String key, byte value) {
        build(path)
                .withByte(key, value)
                .navigation();
    }

    public void startActivityWithByteArray(String path, String key, byte[] value) {
        build(path)
                .withByteArray(key, value)
                .navigation();
    }

    /**
     * Postcard 添加参数(HashMap) 并启动
     *
     * @param postcard
     * @param parmsMap
     */
    public void startWithHashMapValue(Postcard postcard, HashMap<String, Object> parmsMap) {
        // 添加参数
        for (Map.Entry<String, Object> entry : parmsMap.entrySet()) {
            // Branch order matters. Integer, String, Long, Short, Boolean and Byte are all
            // Serializable, so they must be tested before the Serializable branch to get typed
            // extras, while Double, Float or arrays fall through to Serializable. Example: {id=5,
            // name=a, price=2.5} gives withInt(id, 5), withString(name, a) and
            // withSerializable(price, 2.5). A null value matches no instanceof test and reaches
            // withObject.
            if (entry.getValue() instanceof Integer) {
                // Integer.valueOf applied to the value's toString gives back the same int: 5
                // becomes "5" and then 5 again.
                postcard.withInt(entry.getKey(), Integer.valueOf(entry.getValue().toString()));
            } else if (entry.getValue() instanceof String) {
                postcard.withString(entry.getKey(), (String) entry.getValue());
            } else if (entry.getValue() instanceof Long) {
                postcard.withLong(entry.getKey(), (Long) entry.getValue());
            } else if (entry.getValue() instanceof Short) {
                postcard.withShort(entry.getKey(), (Short) entry.getValue());
            } else if (entry.getValue() instanceof Boolean) {
                postcard.withBoolean(entry.getKey(), (Boolean) entry.getValue());
            } else if (entry.getValue() instanceof Byte) {
                postcard.withByte(entry.getKey(), (Byte) entry.getValue());
            } else if (entry.getValue() instanceof Serializable) {
                postcard.withSerializable(entry.getKey(), (Serializable) entry.getValue());
            } else {
                postcard.withObject(entry.getKey(), entry.getValue());
            }
        }
        // Entries are added on top of whatever the given postcard already holds. An empty map
        // launches it unchanged, and a null map throws at entrySet().
        postcard.navigation();
    }


    public void startActivityWithHashMap(String path, HashMap<String, Object> parmsMap, Bundle bundle, Activity activity, int requestCode) {
        // The bundle is attached first and the map entries are put after it, so a map key that
        // also appears in the bundle ends up with the map's value.
        Postcard postcard = build(path)
                .with(bundle);
        // 添加参数
        for (Map.Entry<String, Object> entry : parmsMap.entrySet()) {
            // Uses the same typed dispatch as startWithHashMapValue. A new value type has to be
            // added to all four of these loops.
            if (entry.getValue() instanceof Integer) {
                postcard.withInt(entry.getKey(), Integer.valueOf(entry.getValue().toString()));
            } else if (entry.getValue() instanceof String) {
                postcard.withString(entry.getKey(), (String) entry.getValue());
            } else if (entry.getValue() instanceof Long) {
                postcard.withLong(entry.getKey(), (Long) entry.getValue());
            } else if (entry.getValue() instanceof Short) {
                postcard.withShort(entry.getKey(), (Short) entry.getValue());
            } else if (entry.getValue() instanceof Boolean) {
                postcard.withBoolean(entry.getKey(), (Boolean) entry.getValue());
            } else if (entry.getValue() instanceof Byte) {
                postcard.withByte(entry.getKey(), (Byte) entry.getValue());
            } else if (entry.getValue() instanceof Serializable) {
                postcard.withSerializable(entry.getKey(), (Serializable) entry.getValue());
            } else {
                postcard.withObject(entry.getKey(), entry.getValue());
            }
        }
        // Started for a result, unlike startWithHashMapValue, which launches with plain
        // navigation().
        postcard.navigation(activity, requestCode);
    }

    public void startActivityWithHashMap(String path, HashMap<String, Object> parmsMap) {
        // Same as the bundle overload, but without the bundle or a result, launching with plain
        // navigation().
        Postcard postcard = build(path);

        // 添加参数
        for (Map.Entry<String, Object> entry : parmsMap.entrySet()) {
            if (entry.getValue() instanceof Integer) {
                postcard.withInt(entry.getKey(), Integer.valueOf(entry.getValue().toString()));
            } else if (entry.getValue() instanceof String) {
                postcard.withString(entry.getKey(), (String) entry.getValue());
            } else if (entry.getValue() instanceof Long) {
                postcard.withLong(entry.getKey(), (Long) entry.getValue());
            } else if (entry.getValue() instanceof Short) {
                postcard.withShort(entry.getKey(), (Short) entry.getValue());
            } else if (entry.getValue() instanceof Boolean) {
                postcard.withBoolean(entry.getKey(), (Boolean) entry.getValue());
            } else if (entry.getValue() instanceof Byte) {
                postcard.withByte(entry.getKey(), (Byte) entry.getValue());
            } else if (entry.getValue() instanceof Serializable) {
                postcard.withSerializable(entry.getKey(), (Serializable) entry.getValue());
            } else {
                postcard.withObject(entry.getKey(), entry.getValue());
            }
        }
        postcard.navigation();
    }

    public void startActivityWithHashMapForResult(String path, HashMap<String, Object> parmsMap, Activity activity, int requestCode) {
        // Like startActivityWithHashMap(path, map), but started for a result from the given
        // activity.
        Postcard postcard = build(path);

        // 添加参数
        for (Map.Entry<String, Object> entry : parmsMap.entrySet()) {
            if (entry.getValue() instanceof Integer) {
                postcard.withInt(entry.getKey(), Integer.valueOf(entry.getValue().toString()));
            } else if (entry.getValue() instanceof String) {
                postcard.withString(entry.getKey(), (String) entry.getValue());
            } else if (entry.getValue() instanceof Long) {
                postcard.withLong(entry.getKey(), (Long) entry.getValue());
            } else if (entry.getValue() instanceof Short) {
                postcard.withShort(entry.getKey(), (Short) entry.getValue());
            } else if (entry.getValue() instanceof Boolean) {
                postcard.withBoolean(entry.getKey(), (Boolean) entry.getValue());
            } else if (entry.getValue() instanceof Byte) {
                postcard.withByte(entry.getKey(), (Byte) entry.getValue());
            } else if (entry.getValue() instanceof Serializable) {
                postcard.withSerializable(entry.getKey(), (Serializable) entry.getValue());
            } else {
                postcard.withObject(entry.getKey(), entry.getValue());
            }
        }
        postcard.navigation(activity, requestCode);
    }

    public void startActivityWithInt(String path, String key, int value) {
        build(path)
                .withInt(key, value)
                .navigation();
    }

    /**
     * withIntegerArrayList stores the list under key as an ArrayList<Integer> extra.
     */
    public void startActivityWithIntArray(String path, String key, ArrayList<Integer> result) {
        build(path)
                .withIntegerArrayList(key, result)
                .navigation();
    }

    public void startActivityWithShort(String path, String key, short value) {
        build(path)
                .withShort(key, value)
                .navigation();
    }

    public void startActivityWithShortArray(String path, String key, short[] value) {
        build(path)
                .withShortArray(key, value)
                .navigation();
    }

    public void startActivityWithLong(String path, String key, long value) {
        build(path)
                .withLong(key, value)
                .navigation();
    }

    public void startActivityWithFloat(String path, String key, float value) {
        build(path)
                .withFloat(key, value)
                .navigation();
    }

    public void startActivityWithFloatArray(String path, String key, float[] value) {
        build(path)
                .withFloatArray(key, value)
                .navigation();
    }

    public void startActivityWithDouble(String path, String key, double value) {
        build(path)
                .withDouble(key, value)
                .navigation();
    }

    /**
     * Same as startActivityWithString(path, key, value), with intent flags added.
     */
    public void startActivityWithString(String path, String key, String value, int flag) {
        build(path)
                .withString(key, value)
                .withFlags(flag)
                .navigation();
    }

    public void startActivityWithStringArray(String path, String key, ArrayList<String> result) {
        build(path)
                .withStringArrayList(key, result)
                .navigation();
    }

    public void startActivityWithChar(String path, String key, char value) {
        build(path)
                .withChar(key, value)
                .navigation();
    }

    public void startActivityWithCharArray(String path, String key, char[] value) {
        build(path)
                .withCharArray(key, value)
                .navigation();
    }

    /**
     * The route and its data come only from the Uri; no extras or flags are added here.
     */
    public void startActivityWithUri(Uri uri) {
        build(uri)
                .navigation();
    }

    /**
     * 携带 Bundle 启动 activity 并等待返回结果
     *
     * @param path
     * @param bundle
     * @param activity
     * @param requestCode
     */
    public void startActivityForResult(String path, Bundle bundle, Activity activity, int requestCode) {
        // Same behaviour as startActivity(path, bundle, activity, requestCode) above.
        build(path)
                .with(bundle)
                .navigation(activity, requestCode);
    }

    /**
     * 启动 activity 并等待返回结果
     *
     * @param path
     * @param activity
     * @param requestCode
     */
    public void startActivityForResult(String path, Activity activity, int requestCode) {
        // Starts for a result without any extras.
        build(path)
                .navigation(activity, requestCode);
    }

    /**
     * 关闭 ARouter
     */
    public void close() {
        // Clearing the shared field first means the next getInstance() call builds a new wrapper.
        utils = null;
        ARouter.getInstance().destroy();
    }
}
