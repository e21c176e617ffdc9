package unnamed

sealed class SealedChoice : Choice() {
  object OptionA : SealedChoice()
  object OptionB : SealedChoice()
  object OptionC : SealedChoice()
  object OptionD : SealedChoice()
}
