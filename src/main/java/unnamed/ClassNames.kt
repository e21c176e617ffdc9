package unnamed

/**
 * @return the simple class name of the receiver or "class==null" if the receiver is null
 */
fun Any?.simpleClassName() = if (this == null) "class==null"
else this.javaClass.simpleName
