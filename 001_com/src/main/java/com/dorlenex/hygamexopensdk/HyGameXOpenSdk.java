/*
 * Starts the game SDK stack in order: it initialises the ad SDK, sets logging and makes sure a
 * plugin jar exists in app storage. It then merges the jar's dex elements ahead of the host class
 * loader's, reflectively reads the loaded BuildConfig.VERSION_CODE, calls HyGameXSdk.init and asks
 * for a remote jar update. The singleton keeps the application context, the plugin class loader
 * and Resources between these steps. init must run first, since getJarPath and the loaders all
 * read mContext. A jar that fails to load or initialise is deleted, so the next start copies it
 * from assets again.
 */
package com.dorlenex.hygamexopensdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.dorlenex.hyadassemblexopensdk.HyAdAssembleConfig;
import com.dorlenex.hyadassemblexopensdk.HyAdAssembleXOpenSdk;
import com.dorlenex.hyadassemblexopensdk.interfoot.utils.HyAdAssembleXOpenLog;
import com.dorlenex.hygamexopensdk.context.HyGameXOpenConst;
import com.dorlenex.hygamexopensdk.utils.HyGameXOpenLog;
import com.dorlenex.hygamexopensdk.utils.HyGameXOpenUtils;
import com.dorlenex.hygamexsdk.global.Global;
import com.dorlenex.hygamexsdk.sdk.HyGameXSdk;
import com.qq.gdt.action.GDTAction;
import com.tencent.bugly.Bugly;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HyGameXOpenSdk {
    // 日志打印TAG
    private static final String TAG = "HyGameXOpenSdk";

    /**
     * Set only by the seven-argument init; the config-based init leaves them as they were.
     */
    public static String mAppId;
    public static String appKey;
    public static String appSecret;

    // 需要是volatile 并发控制
    private static volatile HyGameXOpenSdk instance;

    /**
     * Replaced on every loadPluginJar or loadPluginApk call; getDexClassLoader returns the latest
     * one.
     */
    private DexClassLoader dexClassLoader;//类加载器，用来加载dex文件
    private Resources resources;//提供了对资源的访问
    private Context mContext;
    /**
     * Filled only by loadPluginApk; after loading a jar alone, getPackageInfo returns null.
     */
    private PackageInfo packageInfo;//插件包信息

    // 单例
    private HyGameXOpenSdk() {

    }

    /**
     * Double-checked locking. The unsynchronised read avoids locking once the instance exists, and
     * the second check inside the lock stops two threads that both saw null from creating two
     * instances. volatile makes the finished object visible to other threads.
     */
    public static HyGameXOpenSdk getInstance() {
        if (null == instance) {
            // 避免多线程同时操作
            synchronized (HyGameXOpenSdk.class) {
                if (null == instance) {
                    instance = new HyGameXOpenSdk();
                }
            }
        }
        return instance;
    }

    public void setChannelId(String channelId){
        HyGameXSdk.setChannelId(channelId);
    }

    public void initBugly(Context appContext, String appId){
        Bugly.init(appContext, appId, true);
    }

    /**
     * If either value is null or empty (for example uaSetID "" with any secret), GDTAction.init is
     * skipped and Global.isGDTInit is set false. Only when both are present is GDT started and the
     * flag set true.
     */
    public void initGDT(Context mAppContext, String uaSetID, String gdtSecret){
        if ((uaSetID == null || uaSetID.equals("")) || (gdtSecret == null || gdtSecret.equals(""))){
            Global.isGDTInit = false;
        }else{
            GDTAction.init(mAppContext, uaSetID, gdtSecret);
            Global.isGDTInit = true;

        }
    }


    /**
     * The jar must be merged into the host class loader before the reflective lookups below. Those
     * lookups ask mContext.getClassLoader() for com.dorlenex.hygamexsdk classes, which resolve
     * through the prepended plugin elements.
     */
    public void init(Context appContext, String appId, String appKey, String appSecret, String mediaId, String csjId, int logLevel) {
        mContext = appContext.getApplicationContext();
        mAppId = appId;
        HyGameXOpenSdk.appKey = appKey;
        HyGameXOpenSdk.appSecret = appSecret;
        HyAdAssembleXOpenSdk.getInstance().init(appContext, mediaId, csjId, logLevel);
        // A logLevel of 0 or a negative value selects WarningLevel; any positive value is passed
        // through unchanged.
        if (logLevel > 0) {
            HyGameXOpenLog.setMaxLogLevel(logLevel);
        } else {
            HyGameXOpenLog.setMaxLogLevel(HyGameXOpenLog.WarningLevel);
        }


        HyGameXOpenLog.Debug("tan", "init: " + appContext.getFilesDir().getAbsolutePath());
        String apkFilePath = getJarPath();

        HyGameXOpenLog.Debug(TAG, "init: apkFilePath" + apkFilePath);
        //获取补丁文件，并加载
        getInstance().loadPluginJar(apkFilePath);

        // Stays 0 if reading the version field fails, and that 0 is then sent to
        // startUpdateRemote. If only the later init call fails, the version already read is kept.
        int innerSdkVersionCode = 0;
        try {  // 根据hySdk，获取SDK版本号
            Class versionClass = mContext.getClassLoader().loadClass("com.dorlenex.hygamexsdk.BuildConfig");
            Field versionField = versionClass.getDeclaredField("VERSION_CODE");
            innerSdkVersionCode = versionField.getInt(versionClass.newInstance());

            Class mClazz = mContext.getClassLoader().loadClass("com.dorlenex.hygamexsdk.sdk.HyGameXSdk");
            // The lookup needs exactly the parameter types Context, String, int, String, String,
            // String. The call passes this package's own version name and code, then appId,
            // appSecret and appKey in that order.
            Method method = mClazz.getDeclaredMethod("init", Context.class, String.class, int.class, String.class, String.class, String.class);
            method.setAccessible(true);
            Object mInstance = mClazz.newInstance();
            method.invoke(mInstance, mContext, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE, mAppId, appSecret, appKey);

        } catch (Exception e) {
            e.printStackTrace();
            File file = new File(apkFilePath);
            // Any exception from the lookups or from the invoked init deletes the jar. getJarPath
            // then finds no file next time and copies the bundled one from assets again.
            file.delete();//jar坏的删除
        }
        HyGameXOpenLog.Debug(TAG, "init: innerSdkVersionCode:" + innerSdkVersionCode);
        //jar远程更新
        HyGameXOpenUtils.startUpdateRemote(mContext, innerSdkVersionCode, mAppId);

    }


    /**
     * Follows the same flow as the seven-argument init, taking values from config. After the
     * update request it also starts Bugly, sets the channel and starts GDT. The ad configuration
     * is built with DebugLevel, and with showNotification and debug set to true, whatever config
     * holds.
     */
    public void init(Context appContext, HyGameXConfig config) {
        mContext = appContext.getApplicationContext();

        HyAdAssembleConfig hyAssembleConfig = new HyAdAssembleConfig.Builder()
                .mediaId(config.getMediaId())
                .csjAppId(config.getCsjAppId())
                .logLevel(HyAdAssembleXOpenLog.DebugLevel)
                .ksAppId(config.getKsAppId())
                .ksAppName(config.getAppName())
                .showNotification(true)
                .debug(true)
                .build();

        HyAdAssembleXOpenSdk.getInstance().init(appContext, hyAssembleConfig);
        if (config.getLogLevel() > 0) {
            HyGameXOpenLog.setMaxLogLevel(config.getLogLevel());
        } else {
            HyGameXOpenLog.setMaxLogLevel(HyGameXOpenLog.WarningLevel);
        }

        HyGameXOpenLog.Debug("tan", "init: " + appContext.getFilesDir().getAbsolutePath());
        String apkFilePath = getJarPath();

        HyGameXOpenLog.Debug(TAG, "init: apkFilePath" + apkFilePath);
        //获取补丁文件，并加载
        getInstance().loadPluginJar(apkFilePath);

        int innerSdkVersionCode = 0;
        try {  // 根据hySdk，获取SDK版本号
            Class versionClass = mContext.getClassLoader().loadClass("com.dorlenex.hygamexsdk.BuildConfig");
            Field versionField = versionClass.getDeclaredField("VERSION_CODE");
            innerSdkVersionCode = versionField.getInt(versionClass.newInstance());

            Class mClazz = mContext.getClassLoader().loadClass("com.dorlenex.hygamexsdk.sdk.HyGameXSdk");
            Method method = mClazz.getDeclaredMethod("init", Context.class, String.class, int.class, String.class, String.class, String.class);
            method.setAccessible(true);
            Object mInstance = mClazz.newInstance();
            method.invoke(mInstance, mContext, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE, config.getAppId(), config.getAppSecret(), config.getAppKey());

        } catch (Exception e) {
            e.printStackTrace();
            File file = new File(apkFilePath);
            file.delete();//jar坏的删除
        }
        HyGameXOpenLog.Debug(TAG, "init: innerSdkVersionCode:" + innerSdkVersionCode);
        //jar远程更新
        HyGameXOpenUtils.startUpdateRemote(mContext, innerSdkVersionCode, config.getAppId());

        // Bugly and the channel are applied only when their values are non-null and non-empty.
        // HyGameXSdk.setChannelId is called directly here, after the jar merge, not through
        // reflection.
        if (config.getBuglyAppId() != null && !config.getBuglyAppId().isEmpty()){
            Bugly.init(appContext, config.getBuglyAppId(), true);
        }

        if (config.getChannelId() != null && !config.getChannelId().isEmpty()){
            HyGameXSdk.setChannelId(config.getChannelId());
        }

        if ((config.getGdtUserActionSetId() == null || config.getGdtUserActionSetId().isEmpty())
                || (config.getGdtAppSecretKey() == null || config.getGdtAppSecretKey().isEmpty())){
            Global.isGDTInit = false;
        }else{
            GDTAction.init(appContext, config.getGdtUserActionSetId(), config.getGdtAppSecretKey());
            Global.isGDTInit = true;

        }



    }

    /**
     * 判断是否有远程补丁，如果没有拷贝assets里的再返回补丁路径
     */
    private String getJarPath() {
        // Each VERSION_NAME gets its own folder under the files directory, e.g. files/1.2.7/
        // followed by PATCH_JAR_FILE, so a jar kept under one version name is not picked up under
        // another.
        File file = new File(mContext.getFilesDir().getAbsolutePath() + "/" + BuildConfig.VERSION_NAME + "/" + HyGameXOpenConst.PATCH_JAR_FILE);
        // An existing file at this path is returned unchanged, and the asset is not read.
        if (file.exists()) {
            return file.getAbsolutePath();//需要远程更新的
        } else {
            try {
                // The empty file is created before copying. If opening or copying the asset
                // throws, that file can remain and its path is still returned; init's catch
                // deletes it when loading then fails.
                file.getParentFile().mkdirs();
                file.createNewFile();
                InputStream inputStream = mContext.getAssets().open("hygamexopen/" + HyGameXOpenConst.PATCH_JAR_FILE);
                HyGameXOpenUtils.createFileFromInputStream(inputStream, file);
                HyGameXOpenLog.Debug(TAG, "getJarPath: " + inputStream + " " + file + " " + file.exists());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return file.getAbsolutePath();//已经拷贝到安装的补丁包
        }
    }

    /**
     * 加载插件Apk
     *
     * @param apkPath 文件路径
     */
    @SuppressWarnings("unchecked")
    private void loadPluginApk(String apkPath) {
        //1.获取包管理器
        PackageManager packageManager = mContext.getPackageManager();
        //通过下面的方法获取 待加载插件的包信息
        //参数1：插件的 包路径，参数2：标签
        packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        // getPackageArchiveInfo yields null when the file cannot be parsed as a package. This is
        // the only load step in the class that throws instead of printing the stack trace and
        // continuing.
        if (packageInfo == null) {
            throw new RuntimeException("插件加载失败");
        }

        //2.创建类加载器
        //参数1：插件路径，参数2：dex释放目录，参数3：so路径，参数4：父类加载器
        dexClassLoader = new DexClassLoader(apkPath,
                mContext.getDir(OPTIMIZE_DEX_DIR, Context.MODE_PRIVATE).getAbsolutePath()
                , null
                , mContext.getClassLoader());//mContext.getClassLoader() 为插件ClassLoader的父classLoader(双亲委托机制)

        //3.对接插件框架ClassLoader (Hook点)
        try {
            Object aE = getDexElements(mContext.getClassLoader());
            Object bE = getDexElements(dexClassLoader);

            Object pluginElements = combineElementArray(aE, bE);
            setDexElements(mContext.getClassLoader(), pluginElements);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //合并完成

        //4.创建资源管理器,加载插件中的资源 (Resources 是资源的管理器)
        try {
            //实例化AssetManger对象
            AssetManager pathAssetManager = AssetManager.class.newInstance();
            //获得 AssetManage类中 加载资源的 方法
            Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath",
                    String.class);//String.class 表示 方法参数是String类型
            addAssetPath.invoke(pathAssetManager, apkPath);//参数2：待加载的资源路径
            //实例化 插件资源管理器
            resources = new Resources(pathAssetManager,
                    mContext.getResources().getDisplayMetrics(),
                    mContext.getResources().getConfiguration());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载插件Jar
     *
     * @param jarPath 文件路径
     */
    @SuppressWarnings("unchecked")
    private void loadPluginJar(String jarPath) {
        //创建类加载器
        //参数1：插件路径，参数2：dex释放目录，参数3：so路径，参数4：父类加载器
        dexClassLoader = new DexClassLoader(jarPath,
                mContext.getDir(OPTIMIZE_DEX_DIR, Context.MODE_PRIVATE).getAbsolutePath()
                , null
                , mContext.getClassLoader());//mContext.getClassLoader() 为插件ClassLoader的父classLoader(双亲委托机制)

        //对接插件框架ClassLoader (Hook点)
        try {
            // Both loaders extend BaseDexClassLoader, so the same reflective path reads the host's
            // and the plugin's element arrays.
            Object aE = getDexElements(mContext.getClassLoader());
            Object bE = getDexElements(dexClassLoader);

            // The plugin elements come first in the merged array. A class present in both the jar
            // and the host is therefore resolved from the jar by every later load through the
            // application class loader.
            Object pluginElements = combineElementArray(aE, bE);
            setDexElements(mContext.getClassLoader(), pluginElements);
        } catch (Exception e) {
            // A reflection failure is only logged: the host loader is left unchanged and init
            // continues.
            e.printStackTrace();
        }
        //合并完成

        //创建资源管理器,加载插件中的资源 (Resources 是资源的管理器)
        try {
            //实例化AssetManger对象
            AssetManager pathAssetManager = AssetManager.class.newInstance();
            //获得 AssetManage类中 加载资源的 方法
            Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath",
                    String.class);//String.class 表示 方法参数是String类型
            // The jar path is registered as an asset source on a fresh AssetManager. The Resources
            // built from it reuse the host's display metrics and configuration, and getResources
            // returns them.
            addAssetPath.invoke(pathAssetManager, jarPath);//参数2：待加载的资源路径
            //实例化 插件资源管理器
            resources = new Resources(pathAssetManager,
                    mContext.getResources().getDisplayMetrics(),
                    mContext.getResources().getConfiguration());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取补丁的路径使用
    private String getPatchDexPath(File[] files) {
        // Joins the absolute paths of files ending in .dex, .apk, .jar or .zip with
        // File.pathSeparator. For example, a.dex, b.txt and c.jar give "<dir>/a.dex:<dir>/c.jar"
        // on Android, and no matching file gives an empty string.
        StringBuilder patchDexPath = new StringBuilder();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file.getName().endsWith(DEX_SUFFIX)
                    || file.getName().endsWith(APK_SUFFIX)
                    || file.getName().endsWith(JAR_SUFFIX)
                    || file.getName().endsWith(ZIP_SUFFIX)) {
                if (patchDexPath.length() > 0) {
                    patchDexPath.append(File.pathSeparator);
                }
                patchDexPath.append(file.getAbsolutePath());
            }
        }
        return patchDexPath.toString();
    }

    //-----------------------------------对接插件框架ClassLoader-----将dexElement进行合并----------------------------------------

    /**
     * 将 a[]数组 和 b[]数组 进行合并,将合并后的对象返回（b 在前）
     */
    private Object combineElementArray(Object a, Object b) {
        //1.根据a数组 获取数组元素类型（两个数组类型相同）
        Class<?> componentType = a.getClass().getComponentType();//原数组类型
        // The element type is taken from a alone, so b must hold the same element type or
        // arraycopy throws ArrayStoreException.
        int aLen = Array.getLength(a);
        int bLen = Array.getLength(b);

        //合并后新数组的长度
        int combineLen = aLen + bLen;

        //2.创建新的数组，并且新数组的类型是 a 或者b 的类型
        //参数1：创建数组的类型，参数2：新数组的长度
        Object combineArray = Array.newInstance(componentType, combineLen);

        //3.合并数组
        //参数1：源数组，参数2：源起始位置，参数3：目标数组，参数4：目标起始位置，参数5：复制长度
        System.arraycopy(b, 0, combineArray, 0, bLen);
        // b fills the front and a follows. With aLen 3 and bLen 1, b[0] sits at index 0 and
        // a[0..2] at indexes 1 to 3.
        System.arraycopy(a, 0, combineArray, bLen, aLen);

        return combineArray;
    }

    /**
     * 获取ClassLoader中的dexElements
     */
    private Object getDexElements(ClassLoader classLoader) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        //系统的loadClass在BaseDexClassLoader
        Class<?> cls = Class.forName(NAME_BASE_DEX_CLASS_LOADER);//BaseDexClassLoader的pathList

        // The field is looked up on BaseDexClassLoader itself, because getDeclaredField does not
        // search superclasses and the loader passed in is a subclass.
        Field pathList = cls.getDeclaredField(FIELD_PATH_LIST);
        pathList.setAccessible(true);
        //通过反射找出pathList
        Object pathListObject = pathList.get(classLoader); // DexPathList


        Field dexElements = pathListObject.getClass().getDeclaredField(FIELD_DEX_ELEMENTS);
        dexElements.setAccessible(true);

        // Returns the array the field holds, not a copy; combineElementArray builds a new array
        // rather than changing it.
        return dexElements.get(pathListObject);
    }

    /**
     * 将合并后的新的dexElements数组需要重新赋值给这个PathList
     */
    private void setDexElements(ClassLoader classLoader, Object dexElemnts) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        //系统的loadClass在BaseDexClassLoader
        Class<?> cls = Class.forName(NAME_BASE_DEX_CLASS_LOADER);//BaseDexClassLoader的pathList

        Field pathList = cls.getDeclaredField(FIELD_PATH_LIST);
        pathList.setAccessible(true);
        //通过反射找出pathList
        Object pathListObject = pathList.get(classLoader); // DexPathList


        // The merged array replaces the field on the host's own path list object, so it applies to
        // all later class lookups through that loader.
        Field dexElements = pathListObject.getClass().getDeclaredField(FIELD_DEX_ELEMENTS);
        dexElements.setAccessible(true);
        //重新赋值为合并后的数组
        dexElements.set(pathListObject, dexElemnts);

    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public DexClassLoader getDexClassLoader() {
        return dexClassLoader;
    }

    public Resources getResources() {
        return resources;
    }


    /**
     * OPTIMIZE_DEX_DIR names the private directory, obtained through getDir, that receives the
     * plugin loaders' optimised dex output.
     */
    private static final String ZIP_SUFFIX = ".zip";
    //.jar
    private static final String JAR_SUFFIX = ".jar";
    //.dex
    private static final String DEX_SUFFIX = ".dex";
    //.apk
    private static final String APK_SUFFIX = ".apk";
    //系统的loadClass在BaseDexClassLoader
    private static final String NAME_BASE_DEX_CLASS_LOADER = "dalvik.system.BaseDexClassLoader";
    //DexPathList的pathList字段名
    private static final String FIELD_PATH_LIST = "pathList";
    //Element数组的dexElements字段名
    private static final String FIELD_DEX_ELEMENTS = "dexElements";
    //外部dex目录
    private static final String DEX_DIR = "patch";
    //odex目录
    private static final String OPTIMIZE_DEX_DIR = "odex";


    /**
     * Overrides the level chosen during init, for HyGameXOpenLog only; the ad SDK's logging is not
     * changed.
     */
    public void setLogLevel(int val){
        HyGameXOpenLog.setMaxLogLevel(val);
    }

    public void init(Context appContext, String appId, String appKey, String appSecret) {

    }
}
