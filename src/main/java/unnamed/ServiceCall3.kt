package unnamed

/**
 * A model holding data related to a service execution:
 * - the list of service names
 * - the object on which the service is called
 * - the method of this object that will be called
 * - the arguments sent to this method
 */
class ServiceCall3(
    private val serviceName: String,
    val service: Closable,
    private val function: Identifiable<*>,
    private val args: List<*>,
    val encodedCall: String,
    serviceNames: List<String>
) {

    /**
     * A list of service names.
     */
    val serviceNames: List<String> = serviceNames.toList()

    /**
     * Shows receiver, function label and args. serviceName, serviceNames and encodedCall are left
     * out.
     */
    override fun toString(): String {
        return "Call(receiver=$service, function=${function.label}, args=$args)"
    }

}
