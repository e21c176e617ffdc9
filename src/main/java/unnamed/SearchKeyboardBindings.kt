/*
 * Wires up the on-screen search keyboard. Each of the four public bind functions takes an already
 * inflated keyboard layout: accented letters with currency signs, lower case, punctuation signs,
 * or upper case. It gives each key a click listener that passes one fixed Char to the caller's
 * appendText callback. The private type helpers below each emit exactly one character, so no text
 * or shift state lives here; the caller owns the query text and decides what appending and
 * removeLast mean. Each bind also uses showKeyboardWithMic to choose which of two bottom rows is
 * live: a mic, space and delete row, or a space and delete row. It hides the other row and moves
 * the shared focus listener onto the live delete key.
 */
package unnamed

import android.view.View
import tv.molotov.app.base.databinding.LayoutSearchKeyboardAccentsBinding
import tv.molotov.app.base.databinding.LayoutSearchKeyboardLowerCaseBinding
import tv.molotov.app.base.databinding.LayoutSearchKeyboardSignsBinding
import tv.molotov.app.base.databinding.LayoutSearchKeyboardUpperCaseBinding

/**
 * Binds the accents layout. Every listed key gets a click listener that forwards one fixed
 * character to appendText. The bottom row is chosen by showKeyboardWithMic. setLastFocusListener
 * is one shared instance, placed only on the keys that assign it below and on the live delete key.
 * setOnClickListener and onFocusChangeListener replace any earlier listener, so calling this again
 * on the same binding rebinds rather than stacking handlers. Views are only ever hidden here,
 * never made visible again, so the flag should stay the same for a given inflated binding.
 */
fun LayoutSearchKeyboardAccentsBinding.bindAccentsKeyboard(
    appendText: (Char) -> Unit,
    setLastFocusListener: View.OnFocusChangeListener,
    removeLast: () -> Unit,
    showKeyboardWithMic: Boolean,
    requestVoiceRecognizer: () -> Unit
) {
    // The lambda captures appendText and passes the clicked view as it. One click therefore calls
    // appendText exactly once with one Char. For example, tapping this key with an empty query
    // gives appendText('à'), and the caller's text becomes "à".
    keyAGrave.setOnClickListener { typeAGrave(appendText, it) } // à
    keyACircumflex.setOnClickListener { typeACircumflex(appendText, it) } // â
    keyADiaeresis.setOnClickListener { typeADiaeresis(appendText, it) } // ä
    keyEAcute.setOnClickListener { typeEAcute(appendText, it) } // é
    keyEGrave.setOnClickListener { typeEGrave(appendText, it) } // è
    keyECircumflex.setOnClickListener { typeECircumflex(appendText, it) } // ê
    // Only the keys that get this assignment receive the shared focus listener; the others get no
    // focus listener from this function. Every focus gain or loss on any of these keys reaches the
    // same caller-supplied instance, which can tell them apart by the View argument.
    keyECircumflex.onFocusChangeListener = setLastFocusListener
    keyEDiaeresis.setOnClickListener { typeEDiaeresis(appendText, it) } // ë
    keyIDiaeresis.setOnClickListener { typeIDiaeresis(appendText, it) } // ï
    keyICircumflex.setOnClickListener { typeICircumflex(appendText, it) } // î
    keyOCircumflex.setOnClickListener { typeOCircumflex(appendText, it) } // ô
    keyODiaeresis.setOnClickListener { typeODiaeresis(appendText, it) } // ö
    keyUGrave.setOnClickListener { typeUGrave(appendText, it) } // ù
    keyUGrave.onFocusChangeListener = setLastFocusListener
    keyUCircumflex.setOnClickListener { typeUCircumflex(appendText, it) } // û
    keyUDiaeresis.setOnClickListener { typeUDiaeresis(appendText, it) } // ü
    keyYDiaeresis.setOnClickListener { typeYDiaeresis(appendText, it) } // ÿ

    // The upper-case accented block begins after ç. These are separate keys with their own helpers
    // rather than a case transform of the lower-case ones, so changing one group does not affect
    // the other.
    keyCCedilla.setOnClickListener { typeCCedilla(appendText, it) } // ç
    keyUpperAGrave.setOnClickListener { typeUpperAGrave(appendText, it) } // À
    keyUpperACircumflex.setOnClickListener { typeUpperACircumflex(appendText, it) } // Â
    keyUpperACircumflex.onFocusChangeListener = setLastFocusListener
    keyUpperADiaeresis.setOnClickListener { typeUpperADiaeresis(appendText, it) } // Ä
    keyUpperEAcute.setOnClickListener { typeUpperEAcute(appendText, it) } // É
    keyUpperEGrave.setOnClickListener { typeUpperEGrave(appendText, it) } // È
    keyUpperECircumflex.setOnClickListener { typeUpperECircumflex(appendText, it) } // Ê
    keyUpperEDiaeresis.setOnClickListener { typeUpperEDiaeresis(appendText, it) } // Ë
    keyUpperICircumflex.setOnClickListener { typeUpperICircumflex(appendText, it) } // Î
    keyUpperICircumflex.onFocusChangeListener = setLastFocusListener
    keyUpperIDiaeresis.setOnClickListener { typeUpperIDiaeresis(appendText, it) } // Ï
    keyUpperOCircumflex.setOnClickListener { typeUpperOCircumflex(appendText, it) } // Ô
    keyUpperUGrave.setOnClickListener { typeUpperUGrave(appendText, it) } // Ù
    keyUpperUCircumflex.setOnClickListener { typeUpperUCircumflex(appendText, it) } // Û
    keyUpperUDiaeresis.setOnClickListener { typeUpperUDiaeresis(appendText, it) } // Ü
    keyUpperYDiaeresis.setOnClickListener { typeUpperYDiaeresis(appendText, it) } // Ÿ
    keyUpperYDiaeresis.onFocusChangeListener = setLastFocusListener

    keyUpperCCedilla.setOnClickListener { typeUpperCCedilla(appendText, it) } // Ç
    // The currency keys share this layout with the accents. Each of $, € and £ fits in a single
    // UTF-16 Char, so appendText's single-Char type is enough for them.
    keyDollar.setOnClickListener { typeDollar(appendText, it) } // $
    keyEuro.setOnClickListener { typeEuro(appendText, it) } // €
    keyPound.setOnClickListener { typePound(appendText, it) } // £
    keyPound.onFocusChangeListener = setLastFocusListener

    // Both bottom rows exist in the layout at once, and this branch decides which one is live.
    // With the mic, the spaceRemoveBinding row loses its space and delete views and all behaviour
    // moves to micSpaceRemoveBinding. Without the mic, the mic row is hidden entirely.
    if (showKeyboardWithMic) {
        // The hidden space and delete views of the plain row are given no click listener here, so
        // they do nothing from this function even if some other code shows them again.
        spaceRemoveBinding.removeIcon.visibility = View.GONE // Delete the last character.
        spaceRemoveBinding.spaceIcon.visibility = View.GONE // Space block.
        // The mic click only calls requestVoiceRecognizer with no arguments. Starting recognition
        // and feeding its result into the query is left entirely to the caller.
        micSpaceRemoveBinding.micIcon.setOnClickListener { requestVoiceRecognizer() } // Mic block.
        micSpaceRemoveBinding.spaceIcon.setOnClickListener { typeSpaceAccentsMic(appendText, it) } // Space block.
        // removeLast is called with no check on the current text, so what happens when the query
        // is already empty is decided by the caller's implementation.
        micSpaceRemoveBinding.removeIcon.setOnClickListener { removeLast() } // Delete the last character.
        // The focus listener goes on the delete key of whichever row is live, so only one delete
        // view carries it at a time.
        micSpaceRemoveBinding.removeIcon.onFocusChangeListener = setLastFocusListener
    } else {
        // All three mic-row views are hidden, including the mic, so requestVoiceRecognizer is
        // never wired and never called in this branch.
        micSpaceRemoveBinding.micIcon.visibility = View.GONE // Mic block.
        micSpaceRemoveBinding.spaceIcon.visibility = View.GONE // Space block.
        micSpaceRemoveBinding.removeIcon.visibility = View.GONE // Delete the last character.
        // Space and delete are wired on the plain row instead. Apart from which row they sit in,
        // their behaviour matches the mic branch: one ' ' per space click and one removeLast call
        // per delete click.
        spaceRemoveBinding.spaceIcon.setOnClickListener { typeSpaceAccentsNoMic(appendText, it) } // Space block.
        spaceRemoveBinding.removeIcon.setOnClickListener { removeLast() } // Delete the last character.
        spaceRemoveBinding.removeIcon.onFocusChangeListener = setLastFocusListener
    }
}

/**
 * Binds the lower-case layout. It follows the same scheme as the accents binding: each letter and
 * digit key appends one fixed Char, a few keys plus the live delete key share
 * setLastFocusListener, and showKeyboardWithMic picks the live bottom row. Letters come out lower
 * case because of which helper each key uses, not because of any case conversion.
 */
fun LayoutSearchKeyboardLowerCaseBinding.bindLowerCaseKeyboard(
    appendText: (Char) -> Unit,
    setLastFocusListener: View.OnFocusChangeListener,
    removeLast: () -> Unit,
    showKeyboardWithMic: Boolean,
    requestVoiceRecognizer: () -> Unit
) {
    // The order of these assignments has no effect on behaviour. Each key's listener is
    // independent, and only the character literal in its helper decides what is typed.
    keyA.setOnClickListener { typeLowerA(appendText, it) } // a
    keyB.setOnClickListener { typeLowerB(appendText, it) } // b
    keyC.setOnClickListener { typeLowerC(appendText, it) } // c
    keyD.setOnClickListener { typeLowerD(appendText, it) } // d
    keyE.setOnClickListener { typeLowerE(appendText, it) } // e
    keyF.setOnClickListener { typeLowerF(appendText, it) } // f
    // This is the first key in this layout to receive the shared focus listener; l, r, x, 0, 4 and
    // the live delete key are the others.
    keyF.onFocusChangeListener = setLastFocusListener
    keyG.setOnClickListener { typeLowerG(appendText, it) } // g
    keyH.setOnClickListener { typeLowerH(appendText, it) } // h
    keyI.setOnClickListener { typeLowerI(appendText, it) } // i
    keyJ.setOnClickListener { typeLowerJ(appendText, it) } // j
    keyK.setOnClickListener { typeLowerK(appendText, it) } // k
    keyL.setOnClickListener { typeLowerL(appendText, it) } // l
    keyL.onFocusChangeListener = setLastFocusListener
    keyM.setOnClickListener { typeLowerM(appendText, it) } // m

    keyN.setOnClickListener { typeLowerN(appendText, it) } // n
    keyO.setOnClickListener { typeLowerO(appendText, it) } // o
    keyP.setOnClickListener { typeLowerP(appendText, it) } // p
    keyQ.setOnClickListener { typeLowerQ(appendText, it) } // q
    keyR.setOnClickListener { typeLowerR(appendText, it) } // r
    keyR.onFocusChangeListener = setLastFocusListener
    keyS.setOnClickListener { typeLowerS(appendText, it) } // s
    keyT.setOnClickListener { typeLowerT(appendText, it) } // t
    keyU.setOnClickListener { typeLowerU(appendText, it) } // u
    keyV.setOnClickListener { typeLowerV(appendText, it) } // v
    keyW.setOnClickListener { typeLowerW(appendText, it) } // w
    keyX.setOnClickListener { typeLowerX(appendText, it) } // x
    keyX.onFocusChangeListener = setLastFocusListener
    keyY.setOnClickListener { typeLowerY(appendText, it) } // y
    keyZ.setOnClickListener { typeLowerZ(appendText, it) } // z

    // The digit keys use their own helper set, but they emit the same characters as the upper-case
    // layout's digits. Tapping 7 here or on the upper-case layout both produce appendText('7').
    key0.setOnClickListener { typeDigit0Lower(appendText, it) } // 0
    key0.onFocusChangeListener = setLastFocusListener
    key1.setOnClickListener { typeDigit1Lower(appendText, it) } // 1
    key2.setOnClickListener { typeDigit2Lower(appendText, it) } // 2
    key3.setOnClickListener { typeDigit3Lower(appendText, it) } // 3
    key4.setOnClickListener { typeDigit4Lower(appendText, it) } // 4
    key4.onFocusChangeListener = setLastFocusListener
    key5.setOnClickListener { typeDigit5Lower(appendText, it) } // 5
    key6.setOnClickListener { typeDigit6Lower(appendText, it) } // 6
    key7.setOnClickListener { typeDigit7Lower(appendText, it) } // 7
    key8.setOnClickListener { typeDigit8Lower(appendText, it) } // 8
    key9.setOnClickListener { typeDigit9Lower(appendText, it) } // 9

    // This bottom-row logic repeats, with its own space helpers, in all four bind functions. A
    // change to row selection or delete handling has to be made in each copy to keep the layouts
    // consistent.
    if (showKeyboardWithMic) {
        spaceRemoveBinding.removeIcon.visibility = View.GONE // Delete the last character.
        spaceRemoveBinding.spaceIcon.visibility = View.GONE // Space block.
        micSpaceRemoveBinding.micIcon.setOnClickListener { requestVoiceRecognizer() } // Mic block.
        // The space key appends a literal ' ' through appendText. It is not a separate action, so
        // the caller sees it exactly like any other typed character.
        micSpaceRemoveBinding.spaceIcon.setOnClickListener { typeSpaceLowerMic(appendText, it) } // Space block.
        micSpaceRemoveBinding.removeIcon.setOnClickListener { removeLast() } // Delete the last character.
        micSpaceRemoveBinding.removeIcon.onFocusChangeListener = setLastFocusListener
    } else {
        micSpaceRemoveBinding.micIcon.visibility = View.GONE // Mic block.
        micSpaceRemoveBinding.spaceIcon.visibility = View.GONE // Space block.
        micSpaceRemoveBinding.removeIcon.visibility = View.GONE // Delete the last character.
        // In the plain row the space key uses a different helper than in the mic row. Both append
        // the same single space, so switching rows does not change what gets typed.
        spaceRemoveBinding.spaceIcon.setOnClickListener { typeSpaceLowerNoMic(appendText, it) } // Space block.
        spaceRemoveBinding.removeIcon.setOnClickListener { removeLast() } // Delete the last character.
        spaceRemoveBinding.removeIcon.onFocusChangeListener = setLastFocusListener
    }
}

/**
 * Binds the signs layout. Each punctuation key forwards one fixed Char to appendText, and the same
 * mic-dependent bottom row and shared focus listener are applied as in the other layouts.
 * Characters that need escaping in Kotlin, such as backslash and apostrophe, are escaped in their
 * helpers, so the caller still receives exactly one character per click.
 */
fun LayoutSearchKeyboardSignsBinding.bindSignsKeyboard(
    appendText: (Char) -> Unit,
    setLastFocusListener: View.OnFocusChangeListener,
    removeLast: () -> Unit,
    showKeyboardWithMic: Boolean,
    requestVoiceRecognizer: () -> Unit
) {
    keyAt.setOnClickListener { typeAt(appendText, it) } // @
    keyHash.setOnClickListener { typeHash(appendText, it) } // #
    keyPercent.setOnClickListener { typePercent(appendText, it) } // %
    keyDash.setOnClickListener { typeDash(appendText, it) } // -
    // Dash, equals, comma, semicolon, greater-than and closing parenthesis get the shared focus
    // listener in this layout; no other sign key does.
    keyDash.onFocusChangeListener = setLastFocusListener
    keyTilde.setOnClickListener { typeTilde(appendText, it) } // ~
    keyCaret.setOnClickListener { typeCaret(appendText, it) } // ^
    keyAsterisk.setOnClickListener { typeAsterisk(appendText, it) } // *
    keyUnderscore.setOnClickListener { typeUnderscore(appendText, it) } // _
    keyPlus.setOnClickListener { typePlus(appendText, it) } // +
    keyEquals.setOnClickListener { typeEquals(appendText, it) } // =
    keyEquals.onFocusChangeListener = setLastFocusListener
    keyBacktick.setOnClickListener { typeBacktick(appendText, it) } // `

    keyAmpersand.setOnClickListener { typeAmpersand(appendText, it) } // &
    keyPipe.setOnClickListener { typePipe(appendText, it) } // |
    // One click on this key passes a single backslash Char to appendText, not two characters,
    // because its helper uses the escaped literal.
    keyBackslash.setOnClickListener { typeBackslash(appendText, it) } // \
    keySlash.setOnClickListener { typeSlash(appendText, it) } // /
    keyDot.setOnClickListener { typeDot(appendText, it) } // .
    keyComma.setOnClickListener { typeComma(appendText, it) } // ,
    keyComma.onFocusChangeListener = setLastFocusListener
    keyOpenBrace.setOnClickListener { typeOpenBrace(appendText, it) } // {
    keyCloseBrace.setOnClickListener { typeCloseBrace(appendText, it) } // }
    keyOpenBracket.setOnClickListener { typeOpenBracket(appendText, it) } // [
    keyCloseBracket.setOnClickListener { typeCloseBracket(appendText, it) } // ]
    keyColon.setOnClickListener { typeColon(appendText, it) } // :
    // The double quote arrives as an ordinary Char. Any quoting or escaping the search text may
    // need is up to the caller, not this function.
    keyDoubleQuote.setOnClickListener { typeDoubleQuote(appendText, it) } // "
    keySemicolon.setOnClickListener { typeSemicolon(appendText, it) } // ;
    keySemicolon.onFocusChangeListener = setLastFocusListener
    keyLessThan.setOnClickListener { typeLessThan(appendText, it) } // <
    keyGreaterThan.setOnClickListener { typeGreaterThan(appendText, it) } // >
    keyGreaterThan.onFocusChangeListener = setLastFocusListener

    // The apostrophe helper also uses an escaped literal, so one click appends one apostrophe
    // character.
    keyApostrophe.setOnClickListener { typeApostrophe(appendText, it) } // '
    keyOpenParen.setOnClickListener { typeOpenParen(appendText, it) } // (
    keyCloseParen.setOnClickListener { typeCloseParen(appendText, it) } // )
    keyCloseParen.onFocusChangeListener = setLastFocusListener
    // The section sign is non-ASCII but still a single Char, so it flows through appendText like
    // every other key.
    keySection.setOnClickListener { typeSectionSign(appendText, it) } // §
    keyExclamation.setOnClickListener { typeExclamation(appendText, it) } // !
    keyQuestion.setOnClickListener { typeQuestion(appendText, it) } // ?

    // The same two-row selection is used here as in the letter layouts, with space helpers
    // specific to the signs keyboard.
    if (showKeyboardWithMic) {
        spaceRemoveBinding.removeIcon.visibility = View.GONE // Delete the last character.
        spaceRemoveBinding.spaceIcon.visibility = View.GONE // Space block.
        micSpaceRemoveBinding.micIcon.setOnClickListener { requestVoiceRecognizer() } // Mic block.
        micSpaceRemoveBinding.spaceIcon.setOnClickListener { typeSpaceSignsMic(appendText, it) } // Space block.
        micSpaceRemoveBinding.removeIcon.setOnClickListener { removeLast() } // Delete the last character.
        micSpaceRemoveBinding.removeIcon.onFocusChangeListener = setLastFocusListener
    } else {
        micSpaceRemoveBinding.micIcon.visibility = View.GONE // Mic block.
        micSpaceRemoveBinding.spaceIcon.visibility = View.GONE // Space block.
        micSpaceRemoveBinding.removeIcon.visibility = View.GONE // Delete the last character.
        spaceRemoveBinding.spaceIcon.setOnClickListener { typeSpaceSignsNoMic(appendText, it) } // Space block.
        spaceRemoveBinding.removeIcon.setOnClickListener { removeLast() } // Delete the last character.
        spaceRemoveBinding.removeIcon.onFocusChangeListener = setLastFocusListener
    }
}

/**
 * Binds the upper-case layout. It mirrors the lower-case binding key for key, with capital letter
 * helpers and a separate set of digit and space helpers. There is no shift state: upper case comes
 * only from this layout being the one inflated and bound.
 */
fun LayoutSearchKeyboardUpperCaseBinding.bindUpperCaseKeyboard(
    appendText: (Char) -> Unit,
    setLastFocusListener: View.OnFocusChangeListener,
    removeLast: () -> Unit,
    showKeyboardWithMic: Boolean,
    requestVoiceRecognizer: () -> Unit
) {
    // Capital letters are emitted directly by their helpers, for example appendText('A'), and are
    // never derived from the lower-case ones. A key added to one layout therefore needs its own
    // helper for the other case.
    keyA.setOnClickListener { typeUpperA(appendText, it) } // A
    keyB.setOnClickListener { typeUpperB(appendText, it) } // B
    keyC.setOnClickListener { typeUpperC(appendText, it) } // C
    keyD.setOnClickListener { typeUpperD(appendText, it) } // D
    keyE.setOnClickListener { typeUpperE(appendText, it) } // E
    keyF.setOnClickListener { typeUpperF(appendText, it) } // F
    // The focus listener sits on the same key positions as in the lower-case layout: f, l, r, x, 0
    // and 4.
    keyF.onFocusChangeListener = setLastFocusListener
    keyG.setOnClickListener { typeUpperG(appendText, it) } // G
    keyH.setOnClickListener { typeUpperH(appendText, it) } // H
    keyI.setOnClickListener { typeUpperI(appendText, it) } // I
    keyJ.setOnClickListener { typeUpperJ(appendText, it) } // J
    keyK.setOnClickListener { typeUpperK(appendText, it) } // K
    keyL.setOnClickListener { typeUpperL(appendText, it) } // L
    keyL.onFocusChangeListener = setLastFocusListener
    keyM.setOnClickListener { typeUpperM(appendText, it) } // M

    keyN.setOnClickListener { typeUpperN(appendText, it) } // N
    keyO.setOnClickListener { typeUpperO(appendText, it) } // O
    keyP.setOnClickListener { typeUpperP(appendText, it) } // P
    keyQ.setOnClickListener { typeUpperQ(appendText, it) } // Q
    keyR.setOnClickListener { typeUpperR(appendText, it) } // R
    keyR.onFocusChangeListener = setLastFocusListener
    keyS.setOnClickListener { typeUpperS(appendText, it) } // S
    keyT.setOnClickListener { typeUpperT(appendText, it) } // T
    keyU.setOnClickListener { typeUpperU(appendText, it) } // U
    keyV.setOnClickListener { typeUpperV(appendText, it) } // V
    keyW.setOnClickListener { typeUpperW(appendText, it) } // W
    keyX.setOnClickListener { typeUpperX(appendText, it) } // X
    keyX.onFocusChangeListener = setLastFocusListener
    keyY.setOnClickListener { typeUpperY(appendText, it) } // Y
    keyZ.setOnClickListener { typeUpperZ(appendText, it) } // Z

    // These digits are the same characters as the lower-case layout's digits, even though they go
    // through their own helper functions.
    key0.setOnClickListener { typeDigit0Upper(appendText, it) } // 0
    key0.onFocusChangeListener = setLastFocusListener
    key1.setOnClickListener { typeDigit1Upper(appendText, it) } // 1
    key2.setOnClickListener { typeDigit2Upper(appendText, it) } // 2
    key3.setOnClickListener { typeDigit3Upper(appendText, it) } // 3
    key4.setOnClickListener { typeDigit4Upper(appendText, it) } // 4
    key4.onFocusChangeListener = setLastFocusListener
    key5.setOnClickListener { typeDigit5Upper(appendText, it) } // 5
    key6.setOnClickListener { typeDigit6Upper(appendText, it) } // 6
    key7.setOnClickListener { typeDigit7Upper(appendText, it) } // 7
    key8.setOnClickListener { typeDigit8Upper(appendText, it) } // 8
    key9.setOnClickListener { typeDigit9Upper(appendText, it) } // 9

    // This is the bottom-row selection once more. Space goes through this layout's own helpers,
    // and delete and mic call the caller's lambdas directly.
    if (showKeyboardWithMic) {
        spaceRemoveBinding.removeIcon.visibility = View.GONE // Delete the last character.
        spaceRemoveBinding.spaceIcon.visibility = View.GONE // Space block.
        micSpaceRemoveBinding.micIcon.setOnClickListener { requestVoiceRecognizer() } // Mic block.
        micSpaceRemoveBinding.spaceIcon.setOnClickListener { typeSpaceUpperMic(appendText, it) } // Space block.
        micSpaceRemoveBinding.removeIcon.setOnClickListener { removeLast() } // Delete the last character.
        micSpaceRemoveBinding.removeIcon.onFocusChangeListener = setLastFocusListener
    } else {
        micSpaceRemoveBinding.micIcon.visibility = View.GONE // Mic block.
        micSpaceRemoveBinding.spaceIcon.visibility = View.GONE // Space block.
        micSpaceRemoveBinding.removeIcon.visibility = View.GONE // Delete the last character.
        spaceRemoveBinding.spaceIcon.setOnClickListener { typeSpaceUpperNoMic(appendText, it) } // Space block.
        spaceRemoveBinding.removeIcon.setOnClickListener { removeLast() } // Delete the last character.
        spaceRemoveBinding.removeIcon.onFocusChangeListener = setLastFocusListener
    }
}

/**
 * Each helper in this file maps one key to one fixed character. It calls onWriting exactly once
 * with a literal, returns nothing and keeps no state, so tapping twice appends the character
 * twice. The View argument matches the listener call shape used by the bind functions.
 */
private fun typeAGrave(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('à')
}

private fun typeACircumflex(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('â')
}

private fun typeADiaeresis(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('ä')
}

private fun typeEAcute(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('é')
}

private fun typeEGrave(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('è')
}

private fun typeECircumflex(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('ê')
}

private fun typeEDiaeresis(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('ë')
}

private fun typeIDiaeresis(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('ï')
}

private fun typeICircumflex(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('î')
}

private fun typeOCircumflex(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('ô')
}

private fun typeODiaeresis(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('ö')
}

private fun typeUGrave(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('ù')
}

private fun typeUCircumflex(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('û')
}

private fun typeUDiaeresis(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('ü')
}

/**
 * ÿ is a single UTF-16 Char, so the Char-typed callback can carry it without splitting.
 */
private fun typeYDiaeresis(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('ÿ')
}

private fun typeCCedilla(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('ç')
}

/**
 * The upper-case accented helpers start here. Each one emits its capital form as a fixed literal
 * rather than upper-casing the lower-case helper's character.
 */
private fun typeUpperAGrave(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('À')
}

private fun typeUpperACircumflex(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('Â')
}

private fun typeUpperADiaeresis(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('Ä')
}

private fun typeUpperEAcute(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('É')
}

private fun typeUpperEGrave(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('È')
}

private fun typeUpperECircumflex(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('Ê')
}

private fun typeUpperEDiaeresis(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('Ë')
}

private fun typeUpperICircumflex(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('Î')
}

private fun typeUpperIDiaeresis(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('Ï')
}

private fun typeUpperOCircumflex(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('Ô')
}

private fun typeUpperUGrave(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('Ù')
}

private fun typeUpperUCircumflex(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('Û')
}

private fun typeUpperUDiaeresis(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('Ü')
}

/**
 * Ÿ is also a single Char. Like every helper here, it passes one character per click.
 */
private fun typeUpperYDiaeresis(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('Ÿ')
}

private fun typeUpperCCedilla(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('Ç')
}

/**
 * The currency helpers are called only from the accents binding.
 */
private fun typeDollar(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('$')
}

private fun typeEuro(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('€')
}

private fun typePound(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('£')
}

/**
 * The space helpers come in four pairs, one pair per layout, and each pair has one helper for each
 * bottom row. Every one of them appends a single ' ' through appendText, so which one a key uses
 * changes nothing about the typed text.
 */
private fun typeSpaceAccentsMic(appendText: (Char) -> Unit, v: View) {
    appendText(' ')
}

private fun typeSpaceAccentsNoMic(appendText: (Char) -> Unit, v: View) {
    appendText(' ')
}

/**
 * The lower-case letter helpers are used only by the lower-case binding. Each emits its ASCII
 * letter as a literal.
 */
private fun typeLowerA(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('a')
}

private fun typeLowerB(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('b')
}

private fun typeLowerC(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('c')
}

private fun typeLowerD(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('d')
}

private fun typeLowerE(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('e')
}

private fun typeLowerF(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('f')
}

private fun typeLowerG(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('g')
}

private fun typeLowerH(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('h')
}

private fun typeLowerI(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('i')
}

private fun typeLowerJ(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('j')
}

private fun typeLowerK(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('k')
}

private fun typeLowerL(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('l')
}

private fun typeLowerM(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('m')
}

private fun typeLowerN(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('n')
}

private fun typeLowerO(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('o')
}

private fun typeLowerP(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('p')
}

private fun typeLowerQ(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('q')
}

private fun typeLowerR(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('r')
}

private fun typeLowerS(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('s')
}

private fun typeLowerT(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('t')
}

private fun typeLowerU(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('u')
}

private fun typeLowerV(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('v')
}

private fun typeLowerW(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('w')
}

private fun typeLowerX(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('x')
}

private fun typeLowerY(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('y')
}

private fun typeLowerZ(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('z')
}

/**
 * The digit helpers for the lower-case layout emit '0' through '9', exactly the same characters as
 * the Upper-suffixed set further down.
 */
private fun typeDigit0Lower(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('0')
}

private fun typeDigit1Lower(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('1')
}

private fun typeDigit2Lower(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('2')
}

private fun typeDigit3Lower(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('3')
}

private fun typeDigit4Lower(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('4')
}

private fun typeDigit5Lower(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('5')
}

private fun typeDigit6Lower(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('6')
}

private fun typeDigit7Lower(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('7')
}

private fun typeDigit8Lower(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('8')
}

private fun typeDigit9Lower(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('9')
}

/**
 * These are the space helpers for the lower-case layout, one for the mic row and one for the plain
 * row. Both append a single space.
 */
private fun typeSpaceLowerMic(appendText: (Char) -> Unit, v: View) {
    appendText(' ')
}

private fun typeSpaceLowerNoMic(appendText: (Char) -> Unit, v: View) {
    appendText(' ')
}

/**
 * The capital letter helpers are used only by the upper-case binding. Their output never depends
 * on any case setting.
 */
private fun typeUpperA(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('A')
}

private fun typeUpperB(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('B')
}

private fun typeUpperC(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('C')
}

private fun typeUpperD(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('D')
}

private fun typeUpperE(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('E')
}

private fun typeUpperF(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('F')
}

private fun typeUpperG(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('G')
}

private fun typeUpperH(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('H')
}

private fun typeUpperI(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('I')
}

private fun typeUpperJ(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('J')
}

private fun typeUpperK(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('K')
}

private fun typeUpperL(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('L')
}

private fun typeUpperM(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('M')
}

private fun typeUpperN(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('N')
}

private fun typeUpperO(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('O')
}

private fun typeUpperP(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('P')
}

private fun typeUpperQ(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('Q')
}

private fun typeUpperR(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('R')
}

private fun typeUpperS(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('S')
}

private fun typeUpperT(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('T')
}

private fun typeUpperU(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('U')
}

private fun typeUpperV(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('V')
}

private fun typeUpperW(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('W')
}

private fun typeUpperX(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('X')
}

private fun typeUpperY(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('Y')
}

private fun typeUpperZ(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('Z')
}

/**
 * The digit helpers for the upper-case layout emit the same '0' to '9' as the lower-case set.
 */
private fun typeDigit0Upper(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('0')
}

private fun typeDigit1Upper(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('1')
}

private fun typeDigit2Upper(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('2')
}

private fun typeDigit3Upper(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('3')
}

private fun typeDigit4Upper(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('4')
}

private fun typeDigit5Upper(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('5')
}

private fun typeDigit6Upper(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('6')
}

private fun typeDigit7Upper(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('7')
}

private fun typeDigit8Upper(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('8')
}

private fun typeDigit9Upper(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('9')
}

/**
 * These are the space helpers for the upper-case layout. Both append a single space, whichever
 * bottom row is live.
 */
private fun typeSpaceUpperMic(appendText: (Char) -> Unit, v: View) {
    appendText(' ')
}

private fun typeSpaceUpperNoMic(appendText: (Char) -> Unit, v: View) {
    appendText(' ')
}

/**
 * The sign helpers start here and are used only by the signs binding. Their order in the file does
 * not match the key order in that binding, but each key calls its own helper by name, so the order
 * does not matter.
 */
private fun typeDot(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('.')
}

private fun typeComma(onWriting: (c: Char) -> Unit, v: View) {
    onWriting(',')
}

private fun typeAt(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('@')
}

private fun typeHash(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('#')
}

private fun typePercent(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('%')
}

private fun typeDash(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('-')
}

private fun typePlus(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('+')
}

private fun typeEquals(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('=')
}

private fun typeAsterisk(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('*')
}

private fun typeSlash(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('/')
}

/**
 * The Kotlin escape here is one backslash character, so appendText receives a single Char.
 */
private fun typeBackslash(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('\\')
}

private fun typePipe(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('|')
}

private fun typeUnderscore(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('_')
}

private fun typeColon(onWriting: (c: Char) -> Unit, v: View) {
    onWriting(':')
}

private fun typeSemicolon(onWriting: (c: Char) -> Unit, v: View) {
    onWriting(';')
}

private fun typeTilde(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('~')
}

private fun typeCaret(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('^')
}

private fun typeBacktick(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('`')
}

private fun typeExclamation(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('!')
}

private fun typeQuestion(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('?')
}

private fun typeSectionSign(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('§')
}

/**
 * The escaped apostrophe is one character. Without the backslash the literal would not compile.
 */
private fun typeApostrophe(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('\'')
}

/**
 * A double quote needs no escape inside a Char literal, unlike the apostrophe above.
 */
private fun typeDoubleQuote(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('"')
}

private fun typeOpenParen(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('(')
}

private fun typeCloseParen(onWriting: (c: Char) -> Unit, v: View) {
    onWriting(')')
}

private fun typeOpenBracket(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('[')
}

private fun typeCloseBracket(onWriting: (c: Char) -> Unit, v: View) {
    onWriting(']')
}

/**
 * Braces and brackets are emitted one at a time. Nothing here pairs an opening character with a
 * closing one.
 */
private fun typeOpenBrace(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('{')
}

private fun typeCloseBrace(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('}')
}

private fun typeAmpersand(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('&')
}

/**
 * Less-than and greater-than are passed through as plain characters, like every other sign.
 */
private fun typeLessThan(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('<')
}

private fun typeGreaterThan(onWriting: (c: Char) -> Unit, v: View) {
    onWriting('>')
}

/**
 * These are the space helpers for the signs layout, one for each bottom row. Each appends one ' ',
 * the same as the other layouts' space keys.
 */
private fun typeSpaceSignsMic(appendText: (Char) -> Unit, v: View) {
    appendText(' ')
}

private fun typeSpaceSignsNoMic(appendText: (Char) -> Unit, v: View) {
    appendText(' ')
}
