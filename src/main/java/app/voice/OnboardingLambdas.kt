@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.voice

import G0.*

import H.*
import app.stats.LambdaDispatcher
import app.stats.LambdaDispatcher as CallbackLambdas
import app.api.IconFactory
import app.components.Components
import app.dictation.DictationScreens
import app.components.Components as PrivacyNotes
import app.dictation.DictationScreens as ProgressIndicators

/**
 * One shared instance per composable body, and index picks the body that invoke runs. obj0 is
 * never read. obj1 must be the composer and obj2 the changed flags as a Number, or the casts
 * throw; a null obj2 throws too.
 */
class OnboardingLambdas(@JvmField val index: Int) : Function3<Any?, Any?, Any?, Any?> {
    companion object {
        @JvmField val CardBodyContent = OnboardingLambdas(0)
        @JvmField val IllustrationPanel = OnboardingLambdas(1)
        @JvmField val FindingAccountsPanel = OnboardingLambdas(2)
        @JvmField val WhatFolReadsPanel = OnboardingLambdas(3)
        @JvmField val TipsPanel = OnboardingLambdas(4)
        @JvmField val OfflineMessage = OnboardingLambdas(5)
        @JvmField val DoneButton = OnboardingLambdas(6)
        @JvmField val EmptyColumn = OnboardingLambdas(7)
        @JvmField val CloseButton = OnboardingLambdas(8)
        @JvmField val VoiceSetupPanel = OnboardingLambdas(9)
        @JvmField val CouldntCheckScreen = OnboardingLambdas(10)
        @JvmField val ListeningBackScreen = OnboardingLambdas(11)
        /**
         * TurnOnScreen has no branch of its own: index 12 falls to the else branch, so any index
         * outside 0..11 also renders this screen.
         */
        @JvmField val TurnOnScreen = OnboardingLambdas(12)

        /** The names ComposeKeysF gives two of the bodies above: the empty column and the "Done" footer. */
        @JvmField val ColumnContent = EmptyColumn
        @JvmField val FooterContent = DoneButton
    }

    /**
     * Covers the casts of remembered values to function types, where the runtime checks only that
     * the value is a function of that arity.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj0: Any?, obj1: Any?, obj2: Any?): Any? {
        // invoke returns Unit whatever the branch.
        val unit = Unit
        // Base modifier that every spacer and node below starts from, unless a branch builds its
        // own.
        val mod = T.l_2.a
        // Each index selects one composable body; every body skips when unchanged and skipping is allowed
        when (index) {
            0 -> {
                val composer = obj1 as H.p_2
                val intValue = (obj2 as Number).toInt()
                // Mask 17 keeps bits 0 and 4. The body is skipped only when bit 4 is set, bit 0 is
                // clear and composer.skipping is true. Flags 16 may skip, while 17 or 0 always run.
                // Every branch uses the same test.
                if ((intValue and 17) != 16 || !composer.skipping) {
                    StatsContent.divider(34f, 34f, x.e_2.a, composer, 54, 0)
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(mod, 12f))
                    StatsContent.divider(150f, 30f, null, composer, 54, 4)
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(mod, 14f))
                    StatsContent.divider(112f, 12f, null, composer, 54, 4)
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(mod, 8f))
                    StatsContent.divider(160f, 10f, null, composer, 54, 4)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = obj1 as H.p_2
                val intValue = (obj2 as Number).toInt()
                if ((intValue and 17) != 16 || !composer.skipping) {
                    StatsContent.statsScaffold(ComposableLambdas.panelContent, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = obj1 as H.p_2
                val intValue = (obj2 as Number).toInt()
                if ((intValue and 17) != 16 || !composer.skipping) {
                    // Row holding the spinner and the text column
                    val rowPolicy = s.N_2.a(s.j_2.a, T.b_2.o, composer, 48)
                    // Hash, locals and materialized modifier are read before Y(). After the node
                    // step, the three H.d_2.R calls write them in the order e, d, c, with the hash
                    // step between d and c.
                    val hash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = T.a_2.c(composer, mod)
                    // lv and sta are taken once here and reused for the inner text column.
                    val lv = s0.i_2.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(lv)
                    } else {
                        composer.useNode()
                    }
                    H.d_2.R(s0.i_2.e, composer, rowPolicy)
                    H.d_2.R(s0.i_2.d, composer, locals)
                    val sta = s0.i_2.f
                    // The hash step runs when composer.inserting is true or when K() returns a value other
                    // than hash.
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        A1.d_2.p(hash, composer, hash, sta)
                    }
                    H.d_2.R(s0.i_2.c, composer, materialized)
                    ProgressIndicators.spinner(null, 24f, 0L, composer, 390)
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.n(mod, 14f))
                    val rh = s.t_2.a(s.j_2.c, T.b_2.q, composer, 0)
                    val hash2 = composer.compoundKeyHash
                    val locals2 = composer.currentCompositionLocalMap
                    val materialized2 = T.a_2.c(composer, mod)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(lv)
                    } else {
                        composer.useNode()
                    }
                    H.d_2.R(s0.i_2.e, composer, rh)
                    H.d_2.R(s0.i_2.d, composer, locals2)
                    if (composer.inserting || composer.rememberedValue() != hash2) {
                        A1.d_2.p(hash2, composer, hash2, sta)
                    }
                    H.d_2.R(s0.i_2.c, composer, materialized2)
                    E.l0_2.a("Finding your accounts", null, ApprovalColors.primaryText, 0L, 0L, null, 0L, 0, false, 0, 0, AppTypography.title, composer, 390, 1572864, 65530)
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(mod, 2f))
                    E.l0_2.a("Android is putting the picker together.", null, ApprovalColors.mutedText, 0L, 0L, null, 0L, 0, false, 0, 0, AppTypography.caption, composer, 390, 1572864, 65530)
                    // Two p(true) calls for the two Y() calls above: the first ends the text
                    // column, the second the row. The counts must stay equal.
                    composer.endNode()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val composer = obj1 as H.p_2
                val intValue = (obj2 as Number).toInt()
                if ((intValue and 17) != 16 || !composer.skipping) {
                    // These notes tell the user what is read and what leaves the phone. Keep the
                    // wording in step with what the app does when either changes.
                    PrivacyNotes.note(ApprovalColors.accentColor, "What Fol reads", "Only the text field you are typing in: where it is, and the text already in it, so your words go in at the cursor without replacing what you wrote. To find that field it looks for text boxes on the screen, and reads nothing else there.", composer, 438)
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(mod, 18f))
                    PrivacyNotes.note(ApprovalColors.secondaryAccent, "What leaves your phone", "The name of the app you are dictating into. It goes with each dictation and is kept with your word count, so Fol can match how you write there and your history can say where a line went. The text in the field stays on your phone, except when you choose Ask Fol: then what you selected, or the whole field when nothing is selected, goes with your question so Fol can answer it. It is not kept.", composer, 438)
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(mod, 18f))
                    PrivacyNotes.note(a0.v_2.b(0.12f, ApprovalColors.negativeColor), "What Fol never does", "It does not watch you type, record your screen, or tap and act for you. Nothing it reads is used for advertising, sold, or shared.", composer, 438)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val composer = obj1 as H.p_2
                val intValue = (obj2 as Number).toInt()
                if ((intValue and 17) != 16 || !composer.skipping) {
                    // Each pair of rows is separated by a 14 spacer, a divider and another 14
                    // spacer. A new row needs all three before it.
                    Components.labeledRow("Tap", "Dictate, Translate or Ask Fol. Dictate types what you say, and nothing spoken is ever obeyed.", composer, 54)
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(mod, 14f))
                    Components.rowDivider(0, composer)
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(mod, 14f))
                    Components.labeledRow("Hold Translate", "Change the language it translates into. Its button names it, so you see it before you speak.", composer, 54)
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(mod, 14f))
                    Components.rowDivider(0, composer)
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(mod, 14f))
                    Components.labeledRow("Ask Fol", "Asks about what you selected, or the whole field when nothing is. Replace puts the answer in its place.", composer, 54)
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(mod, 14f))
                    Components.rowDivider(0, composer)
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(mod, 14f))
                    Components.labeledRow("Nothing lands on its own", "A translation and an answer are offered, never typed for you.", composer, 54)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val composer = obj1 as H.p_2
                val intValue = (obj2 as Number).toInt()
                if ((intValue and 17) != 16 || !composer.skipping) {
                    E.l0_2.a("Can't reach Fol right now.", null, ApprovalColors.bodyText, 0L, 0L, null, 0L, 0, false, 0, 0, AppTypography.bodyLarge, composer, 390, 1572864, 65530)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                val composer = obj1 as H.p_2
                val intValue = (obj2 as Number).toInt()
                if ((intValue and 17) != 16 || !composer.skipping) {
                    E.l0_2.a("Done", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            7 -> {
                val composer = obj1 as H.p_2
                val intValue = (obj2 as Number).toInt()
                // This branch has no content: it only calls composer.skipToGroupEnd() when the flags allow
                // skipping, and otherwise emits nothing.
                if ((intValue and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                val composer = obj1 as H.p_2
                val intValue = (obj2 as Number).toInt()
                if ((intValue and 17) != 16 || !composer.skipping) {
                    E.l0_2.a("\u2715", null, ApprovalColors.mutedText, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 390, 0, 131066)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            9 -> {
                val composer = obj1 as H.p_2
                val intValue = (obj2 as Number).toInt()
                if ((intValue and 17) != 16 || !composer.skipping) {
                    val rowPolicy = s.N_2.a(s.j_2.a, T.b_2.n, composer, 48)
                    val hash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = T.a_2.c(composer, mod)
                    val lv = s0.i_2.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(lv)
                    } else {
                        composer.useNode()
                    }
                    H.d_2.R(s0.i_2.e, composer, rowPolicy)
                    H.d_2.R(s0.i_2.d, composer, locals)
                    val sta = s0.i_2.f
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        A1.d_2.p(hash, composer, hash, sta)
                    }
                    H.d_2.R(s0.i_2.c, composer, materialized)
                    // Only the inner text column takes this weighted modifier; the row itself uses
                    // mod.
                    val weighted = s.P_2.a(s.P_2.a)
                    val rh = s.t_2.a(s.j_2.c, T.b_2.q, composer, 0)
                    val hash2 = composer.compoundKeyHash
                    val locals2 = composer.currentCompositionLocalMap
                    val materialized2 = T.a_2.c(composer, weighted)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(lv)
                    } else {
                        composer.useNode()
                    }
                    H.d_2.R(s0.i_2.e, composer, rh)
                    H.d_2.R(s0.i_2.d, composer, locals2)
                    if (composer.inserting || composer.rememberedValue() != hash2) {
                        A1.d_2.p(hash2, composer, hash2, sta)
                    }
                    H.d_2.R(s0.i_2.c, composer, materialized2)
                    E.l0_2.a("Set up Only my voice", null, ApprovalColors.primaryText, 0L, 0L, null, 0L, 0, false, 0, 0, AppTypography.headline, composer, 384, 1572864, 65530)
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(mod, 4f))
                    E.l0_2.a("Fol types what you say, and ignores other people talking around you. It takes a minute, and it's optional.", null, ApprovalColors.bodyText, 0L, 0L, null, 0L, 0, false, 0, 0, AppTypography.body, composer, 384, 1572864, 65530)
                    // Closes the text column and reads the remembered click handler
                    var remembered = A1.d_2.d(-195430572, composer, true)
                    // A new IconFactory(3) is built and passed to e0 only when the value read
                    // equals H.l_2.a. Otherwise the value already read becomes the close handler.
                    if (remembered === H.l_2.a) {
                        remembered = IconFactory(3)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClose = remembered as () -> Unit
                    composer.endReplaceGroup()
                    E.w_2.b(onClose, null, false, null, null, null, ComposeKeysF.buttonContent, composer, 805306374)
                    // Only one p(true) after two Y() calls, because the text column was already
                    // ended above. This one ends the row.
                    composer.endNode()
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(mod, 12f))
                    // U with this key and the p(false) below bracket the read of the Set up
                    // handler. It follows the same check as the close handler, with
                    // IconFactory(4), which opens the voice recorder.
                    composer.startReplaceGroup(1485647848)
                    remembered = composer.rememberedValue()
                    if (remembered === H.l_2.a) {
                        remembered = IconFactory(4)
                        composer.updateRememberedValue(remembered)
                    }
                    val onSetUp = remembered as () -> Unit
                    composer.endReplaceGroup()
                    Components.primaryButton("Set up", false, null, onSetUp, composer, 3078, 6)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            10 -> {
                val composer = obj1 as H.p_2
                val intValue = (obj2 as Number).toInt()
                if ((intValue and 17) != 16 || !composer.skipping) {
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(mod, 34f))
                    DictationScreens.iconBadge(ApprovalResources.errorIcon(), a0.S_2(ApprovalDefaults.warningBackground), ApprovalDefaults.warningForeground, 110f, 34f, 54f, null, composer, 224688, 64)
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(mod, 16f))
                    ApprovalLabels.title("Couldn't check that one", composer)
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(mod, 8f))
                    ApprovalLabels.subtitle("It usually works the second time.", composer)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            11 -> {
                val composer = obj1 as H.p_2
                val intValue = (obj2 as Number).toInt()
                if ((intValue and 17) != 16 || !composer.skipping) {
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(mod, 110f))
                    DictationScreens.listeningIndicator(0, composer)
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(mod, 24f))
                    ApprovalLabels.title("Listening back\u2026", composer)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = obj1 as H.p_2
                val intValue = (obj2 as Number).toInt()
                if ((intValue and 17) != 16 || !composer.skipping) {
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(mod, 24f))
                    DictationScreens.voiceIllustration(0, composer)
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(mod, 18f))
                    ApprovalLabels.title("Turn it on?", composer)
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(mod, 8f))
                    E.l0_2.a("When someone else is talking, your text can take a few seconds longer.", null, ApprovalColors.primaryText, 0L, 0L, M0.g_2(3), 0L, 0, false, 0, 0, B0.J_2.a(AppTypography.bodyLarge, 0L, 0L, G0.u_2.k, null, 0L, 0L, null, 16777211), composer, 390, 0, 65018)
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(mod, 18f))
                    // The handler for z0.k_2.a is built as CallbackLambdas(28) only when K()
                    // returns H.l_2.a, and reused from K() otherwise.
                    composer.startReplaceGroup(-375351861)
                    var remembered = composer.rememberedValue()
                    if (remembered === H.l_2.a) {
                        remembered = CallbackLambdas(28)
                        composer.updateRememberedValue(remembered)
                    }
                    val semanticsBlock = remembered as (Any?) -> Unit
                    composer.endReplaceGroup()
                    val mod2 = z0.k_2.a(mod, true, semanticsBlock)
                    // This column is built from mod2, so the z0.k_2.a modifier covers both option
                    // rows and the spacer between them.
                    val com = s.t_2.a(s.j_2.c, T.b_2.q, composer, 0)
                    val hash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized3 = T.a_2.c(composer, mod2)
                    val node = s0.i_2.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(node)
                    } else {
                        composer.useNode()
                    }
                    H.d_2.R(s0.i_2.e, composer, com)
                    H.d_2.R(s0.i_2.d, composer, locals)
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        A1.d_2.p(hash, composer, hash, s0.i_2.f)
                    }
                    H.d_2.R(s0.i_2.c, composer, materialized3)
                    DictationScreens.optionRow(ApprovalResources.singleVoiceIcon.value as g0.f_2, ApprovalDefaults.calmBackground, ApprovalDefaults.calmForeground, "Just you talking", "Same speed as now", composer, 28080)
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(mod, 10f))
                    DictationScreens.optionRow(ApprovalResources.groupVoiceIcon.value as g0.f_2, ApprovalDefaults.warningBackground, ApprovalDefaults.warningForeground, "Someone else talking", "A few seconds longer", composer, 28080)
                    // Ends the options column; this branch has one Y() and one p(true).
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return unit
    }
}
