/*
 * Immutable set of attributes, each kept in the slot whose index the companion registry assigned
 * to its key. The companion doubles as that registry and as the factory: it hands out ids under a
 * double-checked lock and returns one shared empty set. union and intersect walk every registered
 * key id, combine the two sets slot by slot, and rebuild through create. add and remove return the
 * receiver itself when nothing would change.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class AttributeSet2 private constructor(attributes: List<Attribute<*>>) :
    AbstractAttributeSet<Attribute<*>, Attribute<*>>(),
    Iterable<Attribute<*>> {

    private constructor(attribute: Attribute<*>) : this(listOf(attribute))

    companion object : KeyIdRegistry<Attribute<*>, Attribute<*>>() {
        private val EMPTY: AttributeSet2 = AttributeSet2(emptyList())

        // Double-checked lookup so that each key is given its id only once.
        override fun ConcurrentHashMap<String, Int>.getOrComputeId(
            key: String,
            compute: (String) -> Int
        ): Int {
            // The unlocked read serves ids already stored; the second read inside the lock catches
            // an id another thread stored between the two reads.
            return this[key] ?: synchronized(this) {
                this[key] ?: compute(key).also { putIfAbsent(key, it) }
            }
        }

        fun empty(): AttributeSet2 = EMPTY

        fun create(attributes: List<Attribute<*>>): AttributeSet2 {
            // An empty list yields the shared EMPTY instance, so every empty set made here is the
            // same object.
            return if (attributes.isEmpty()) empty() else AttributeSet2(attributes)
        }
    }

    init {
        attributes.forEach { putAttribute(it.key, it) }
    }

    override val factory: KeyIdRegistry<Attribute<*>, Attribute<*>>
        get() = Companion

    fun union(other: AttributeSet2): AttributeSet2 {
        // Only when both sides are empty is the receiver returned; if just one is empty the set is
        // still rebuilt.
        return if (isEmpty() && other.isEmpty()) {
            this
        } else {
            val attrs: MutableList<Attribute<out Any?>> = mutableListOf()
            getRegisteredKeys().forEach { key ->
                val left = attributeArray[key]
                val right = other.attributeArray[key]
                // A key missing from this set still goes through merge, called on the other side
                // with a null partner.
                addIfNotNull(attrs, if (left == null) right?.merge(left) else left.merge(right))
            }
            create(attrs)
        }
    }

    operator fun contains(attribute: Attribute<*>): Boolean {
        val index = Companion.getId(attribute.key)
        return attributeArray[index] != null
    }

    fun intersect(other: AttributeSet2): AttributeSet2 {
        return if (isEmpty() && other.isEmpty()) {
            this
        } else {
            val attrs: MutableList<Attribute<out Any?>> = mutableListOf()
            getRegisteredKeys().forEach { key ->
                val left = attributeArray[key]
                val right = other.attributeArray[key]
                addIfNotNull(attrs, if (left == null) right?.intersect(left) else left.intersect(right))
            }
            create(attrs)
        }
    }

    fun add(attribute: Attribute<*>): AttributeSet2 {
        return when {
            // contains compares only the slot for the key, so an attribute whose key is already
            // filled leaves the set unchanged.
            attribute in this -> this@AttributeSet2
            isEmpty() -> AttributeSet2(attribute)
            else -> create(this@AttributeSet2.toList() + attribute)
        }
    }

    fun remove(attribute: Attribute<*>): AttributeSet2 {
        return when {
            isEmpty() -> this@AttributeSet2
            else -> {
                val attrs = attributeArray.filterNot { it == attribute }
                // An equal count means no element matched, so the same instance is returned.
                if (attrs.count() == attributeArray.size) {
                    this@AttributeSet2
                } else {
                    create(attrs)
                }
            }
        }
    }
}
