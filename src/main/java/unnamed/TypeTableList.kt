package unnamed

/**
 * Holds the types of a [ProtoTypeTable], marking every type from the first nullable index on as nullable.
 */
public class TypeTableList public constructor(typeTable: ProtoTypeTable) {

    private val types: List<ProtoType>

    init {
        val typeList = typeTable.typeList
        // When firstNullable is set, each type at or after that index is copied with nullable set.
        // For example, firstNullable 2 over four types marks indices 2 and 3.
        types = if (typeTable.hasFirstNullable()) {
            val firstNullable = typeTable.firstNullable
            typeTable.typeList.mapIndexed { index, type ->
                if (index >= firstNullable) type.toBuilder().setNullable(true).build() else type
            }
        } else {
            typeList
        }
    }

    /**
     * Returns the type with index [index].
     */
    public fun getType(index: Int): ProtoType = types[index]

}
