/*
 * Keeps the supplied resolvers and a nullable lazy value that the storage manager creates at
 * construction.
 */
package unnamed

class LazySamWithReceiverResolvers(storageManager: StorageManager, samWithReceiverResolvers: Iterable<Any>) : SamWithReceiverResolver {
    private val items: Iterable<Any> = samWithReceiverResolvers
    private val cache: NullableLazyValue<ResolverKey, ResolverValue> = storageManager.createNullableLazyValue()
}
