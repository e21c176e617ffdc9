/*
 * Looks up Kotlin classes and package resources through a given class loader. Both lookup methods
 * reduce their input to a class name string and share loadKotlinClass. openStream reads package
 * files from its own ResourceStreams store.
 */
package unnamed

import java.io.InputStream

/**
 * KotlinClass查找器接口的实现
 */
class ClassLoaderClassFinder(private val classLoader: ClassLoader) : KotlinClassFinder {

    /** 资源存储 */
    private val resourceStore = ResourceStreams()

    /**
     * 加载KotlinClass
     */
    private fun loadKotlinClass(classFqName: String): KotlinClassFinder.LookupResult? {
        // Returns null when the loader yields no class. It also returns null when
        // ReflectKotlinClass.create gives null, so only classes it accepts come back as Found.
        val clazz = classLoader.findClass(classFqName) ?: return null
        return ReflectKotlinClass.create(clazz)?.let(KotlinClassFinder.LookupResult::Found)
    }

    /*
     * 按包的fq名打开资源流
     */
    override fun openStream(packageFqName: FqName): InputStream? {
        // Packages outside SourceElement.ROOT are rejected before any path is built or resource
        // opened.
        if (!packageFqName.isSubpackageOf(SourceElement.ROOT)) return null
        return resourceStore.openResourceStream(ResourcePaths.packageFilePath(packageFqName))
    }

    /**
     * 查找KotlinClass
     */
    override fun findKotlinClass(javaClass: JavaClass, jvmMetadataVersion: MetadataVersion): KotlinClassFinder.LookupResult? {
        // A Java class without a qualified name cannot be looked up, so the result is null.
        val classFqName = javaClass.fqName ?: return null
        return loadKotlinClass(classFqName.asString())
    }

    /**
     * 查找KotlinClass
     */
    override fun findKotlinClassFromJava(classId: IntRangePair, jvmMetadataVersion: MetadataVersion): KotlinClassFinder.LookupResult? {
        return loadKotlinClass(classId.jvmClassName)
    }
}
