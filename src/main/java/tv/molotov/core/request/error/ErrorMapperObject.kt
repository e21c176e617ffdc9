package tv.molotov.core.request.error

/** Turns what a request failed with into the [DefaultErrorEntity] that the domain layer handles. */
object ErrorMapper {

    fun fromThrowable(throwable: Throwable): DefaultErrorEntity = throwable.fromThrowable()

    fun fromNetworkModel(networkModel: NetworkWSErrorNetworkModel): DefaultErrorEntity =
        networkModel.fromNetworkModel()

    fun fromEntity(error: DefaultErrorEntity): DefaultErrorEntity = error.fromEntity()

    fun map(error: DefaultErrorEntity): DefaultErrorEntity = fromEntity(error)

    fun mapError(error: DefaultErrorEntity): DefaultErrorEntity = fromEntity(error)
}

/** The mapping that repositories apply to a data source's error before handing it on. */
fun mapDefaultError(error: DefaultErrorEntity): DefaultErrorEntity = ErrorMapper.map(error)
