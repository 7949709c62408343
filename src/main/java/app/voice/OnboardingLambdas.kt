/*
 * Supplies the composable bodies of the onboarding and voice setup screens as function objects.
 * Each instance carries an index, and invoke runs the body for that index against the composer it
 * is handed. Every body first tests the changed flags and composer.skipping, and skips the whole
 * group when both allow it. Most bodies only call shared components with fixed strings, colors and
 * spacers. The finding-accounts, voice-setup and turn-on bodies also open layout nodes by hand in
 * a fixed order. The last two keep click handlers or a semantics block in remembered slots, so the
 * same objects survive recomposition.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.voice

import app.stats.LambdaDispatcher
import app.api.IconFactory
import app.components.Components
import app.dictation.DictationScreens
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.materialize
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import compose.ComposeUiNodes
import compose.ComposerCalls
import compose.Foundation
import compose.Material3
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign

/**
 * One shared instance per composable body, and index picks the body that invoke runs. receiver is
 * never read. composerArg must be the composer and changedArg the changed flags as a Number, or the casts
 * throw; a null changedArg throws too.
 */
class OnboardingLambdas(@JvmField val index: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Thirteen shared instances, with indexes 0 through 12. Index 12 has no case of its own and is
     * served by the else branch. Any other index, such as 13 or -1, reaches that branch too and
     * draws the turn-on screen.
     */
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
        @JvmField val TurnOnScreen = OnboardingLambdas(12)
    }

    /**
     * The suppression covers the casts of remembered values to function types in the voice-setup
     * and turn-on bodies. Those casts check only the function interface, not its parameter or
     * return types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Every size and width modifier below starts from this bare Modifier, so no body carries
        // padding or size over from another.
        val mod = Modifier
        // Each index selects one composable body; every body skips when unchanged and skipping is allowed
        when (index) {
            0 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Mask 17 keeps bits 0 and 4. The body is skipped only when bit 4 is set, bit 0 is
                // clear and composer.skipping is true. Flags 16 may skip, while 17 or 0 always run.
                // Every branch uses the same test.
                if ((changed and 17) != 16 || !composer.skipping) {
                    // Four placeholder bars separated by 12, 14 and 8 dp spacers. Only the first
                    // bar gets CircleShape; the other three pass a null shape.
                    StatsContent.placeholderBar(34f, 34f, CircleShape, composer, 54, 0)
                    Foundation.Spacer(composer, mod.height(12.dp))
                    StatsContent.placeholderBar(150f, 30f, null, composer, 54, 4)
                    Foundation.Spacer(composer, mod.height(14.dp))
                    StatsContent.placeholderBar(112f, 12f, null, composer, 54, 4)
                    Foundation.Spacer(composer, mod.height(8.dp))
                    StatsContent.placeholderBar(160f, 10f, null, composer, 54, 4)
                } else {
                    // skipToGroupEnd() leaves the children composed earlier in place and only
                    // moves the composer past them.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    // The whole panel is delegated to statsScaffold with a content lambda from
                    // IllustrationLambdas. This body emits nothing else.
                    StatsContent.statsScaffold(IllustrationLambdas.cardBodyContent, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    // Row holding the spinner and the text column
                    val rowPolicy = Foundation.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                    // Hash, locals and materialized modifier are read before startReusableNode(). After the
                    // node step, the three ComposerCalls.set calls write the measure policy, the locals and
                    // the modifier in that order, with the hash step between the locals and the modifier.
                    val hash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(mod)
                    // nodeFactory and setKeyHash are taken once here and reused for the inner text column.
                    val nodeFactory = ComposeUiNodes.Constructor
                    // Opens the row. On insert a new node is built from nodeFactory; otherwise the
                    // node already at this position is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposerCalls.set(ComposeUiNodes.SetMeasurePolicy, composer, rowPolicy)
                    ComposerCalls.set(ComposeUiNodes.SetResolvedCompositionLocals, composer, locals)
                    val setKeyHash = ComposeUiNodes.SetCompositeKeyHash
                    // The hash step runs when composer.inserting is true or when rememberedValue() returns a value other
                    // than hash.
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        ComposerCalls.rememberAndApply(hash, composer, hash, setKeyHash)
                    }
                    ComposerCalls.set(ComposeUiNodes.SetModifier, composer, materialized)
                    // The spinner is the row's first child. The 14 dp spacer then separates it
                    // from the text column, which is the second node opened under this row.
                    DictationScreens.spinner(null, 24f, 0L, composer, 390)
                    Foundation.Spacer(composer, mod.width(14.dp))
                    val columnPolicy = Foundation.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    // Read again for the column instead of reusing the row's values, so the column
                    // gets its own hash, its own locals and its own materialized bare Modifier.
                    val hash2 = composer.compoundKeyHash
                    val locals2 = composer.currentCompositionLocalMap
                    val materialized2 = composer.materialize(mod)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposerCalls.set(ComposeUiNodes.SetMeasurePolicy, composer, columnPolicy)
                    ComposerCalls.set(ComposeUiNodes.SetResolvedCompositionLocals, composer, locals2)
                    if (composer.inserting || composer.rememberedValue() != hash2) {
                        ComposerCalls.rememberAndApply(hash2, composer, hash2, setKeyHash)
                    }
                    ComposerCalls.set(ComposeUiNodes.SetModifier, composer, materialized2)
                    // Title and caption are stacked with a 2 dp gap, in textPrimary and textMuted,
                    // using the title and caption typography.
                    Material3.Text("Finding your accounts", null, ApprovalColors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, AppTypography.title, composer, 390, 1572864, 65530)
                    Foundation.Spacer(composer, mod.height(2.dp))
                    Material3.Text("Android is putting the picker together.", null, ApprovalColors.textMuted, 0L, 0L, null, 0L, 0, false, 0, 0, AppTypography.caption, composer, 390, 1572864, 65530)
                    // Two endNode() calls for the two startReusableNode() calls above: the first ends the text
                    // column, the second the row. The counts must stay equal.
                    composer.endNode()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    // Three notes, each with a color, a heading and fixed text, separated by 18 dp
                    // spacers. The third note's color is negativeColor with alpha set to 0.12.
                    Components.note(ApprovalColors.accent, "What Fol reads", "Only the text field you are typing in: where it is, and the text already in it, so your words go in at the cursor without replacing what you wrote. To find that field it looks for text boxes on the screen, and reads nothing else there.", composer, 438)
                    Foundation.Spacer(composer, mod.height(18.dp))
                    Components.note(ApprovalColors.secondaryAccent, "What leaves your phone", "The name of the app you are dictating into. It goes with each dictation and is kept with your word count, so Fol can match how you write there and your history can say where a line went. The text in the field stays on your phone, except when you choose Ask Fol: then what you selected, or the whole field when nothing is selected, goes with your question so Fol can answer it. It is not kept.", composer, 438)
                    Foundation.Spacer(composer, mod.height(18.dp))
                    Components.note(ApprovalColors.negativeColor.copy(alpha = 0.12f), "What Fol never does", "It does not watch you type, record your screen, or tap and act for you. Nothing it reads is used for advertising, sold, or shared.", composer, 438)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    // Four labeled rows. Each pair of rows has a divider between two 14 dp
                    // spacers, which gives three dividers and six spacers in all.
                    Components.labeledRow("Tap", "Dictate, Translate or Ask Fol. Dictate types what you say, and nothing spoken is ever obeyed.", composer, 54)
                    Foundation.Spacer(composer, mod.height(14.dp))
                    Components.rowDivider(0, composer)
                    Foundation.Spacer(composer, mod.height(14.dp))
                    Components.labeledRow("Hold Translate", "Change the language it translates into. Its button names it, so you see it before you speak.", composer, 54)
                    Foundation.Spacer(composer, mod.height(14.dp))
                    Components.rowDivider(0, composer)
                    Foundation.Spacer(composer, mod.height(14.dp))
                    Components.labeledRow("Ask Fol", "Asks about what you selected, or the whole field when nothing is. Replace puts the answer in its place.", composer, 54)
                    Foundation.Spacer(composer, mod.height(14.dp))
                    Components.rowDivider(0, composer)
                    Foundation.Spacer(composer, mod.height(14.dp))
                    Components.labeledRow("Nothing lands on its own", "A translation and an answer are offered, never typed for you.", composer, 54)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    // A single line of text in bodyText with bodyLarge. No layout node or spacer
                    // is placed around it.
                    Material3.Text("Can't reach Fol right now.", null, ApprovalColors.bodyText, 0L, 0L, null, 0L, 0, false, 0, 0, AppTypography.bodyLarge, composer, 390, 1572864, 65530)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    // Unlike the other texts here, it passes no color and no style, with 0L and
                    // null in those places.
                    Material3.Text("Done", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            7 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // This branch has no content: it only calls composer.skipToGroupEnd() when the flags allow
                // skipping, and otherwise emits nothing.
                if ((changed and 17) == 16 && composer.skipping) {
                    // With flags 17 or 0 this branch does nothing at all, so this body never adds
                    // any children.
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    // A one-character label in textMuted, with no style passed.
                    Material3.Text("\u2715", null, ApprovalColors.textMuted, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 390, 0, 131066)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            9 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    // The row is aligned to the top. It holds the weighted text column and the
                    // close button.
                    val rowPolicy = Foundation.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 48)
                    val hash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(mod)
                    val nodeFactory = ComposeUiNodes.Constructor
                    // Follows the same node sequence as the finding-accounts body: the row first,
                    // then a column, both built from nodeFactory.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposerCalls.set(ComposeUiNodes.SetMeasurePolicy, composer, rowPolicy)
                    ComposerCalls.set(ComposeUiNodes.SetResolvedCompositionLocals, composer, locals)
                    val setKeyHash = ComposeUiNodes.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        ComposerCalls.rememberAndApply(hash, composer, hash, setKeyHash)
                    }
                    ComposerCalls.set(ComposeUiNodes.SetModifier, composer, materialized)
                    // The column's modifier comes from Foundation.weight on RowScopeInstance
                    // instead of bare Modifier. This is the only body whose column uses it.
                    val weighted = Foundation.weight(Foundation.RowScopeInstance)
                    val columnPolicy = Foundation.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val hash2 = composer.compoundKeyHash
                    val locals2 = composer.currentCompositionLocalMap
                    val materialized2 = composer.materialize(weighted)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposerCalls.set(ComposeUiNodes.SetMeasurePolicy, composer, columnPolicy)
                    ComposerCalls.set(ComposeUiNodes.SetResolvedCompositionLocals, composer, locals2)
                    if (composer.inserting || composer.rememberedValue() != hash2) {
                        ComposerCalls.rememberAndApply(hash2, composer, hash2, setKeyHash)
                    }
                    ComposerCalls.set(ComposeUiNodes.SetModifier, composer, materialized2)
                    // Headline and explanation are stacked with a 4 dp gap. The explanation uses
                    // bodyText color with body typography.
                    Material3.Text("Set up Only my voice", null, ApprovalColors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, AppTypography.headline, composer, 384, 1572864, 65530)
                    Foundation.Spacer(composer, mod.height(4.dp))
                    Material3.Text("Fol types what you say, and ignores other people talking around you. It takes a minute, and it's optional.", null, ApprovalColors.bodyText, 0L, 0L, null, 0L, 0, false, 0, 0, AppTypography.body, composer, 384, 1572864, 65530)
                    // Closes the text column and reads the remembered click handler
                    var remembered = ComposerCalls.endAndStartReplaceGroup(-195430572, composer, true)
                    // A new IconFactory(3) is built and passed to updateRememberedValue only when the value read
                    // equals Composer.Empty. Otherwise the value already read becomes the close handler.
                    if (remembered === Composer.Empty) {
                        // On first composition the slot holds Composer.Empty, so IconFactory(3) is
                        // built once and stored. Later passes cast and reuse the stored instance,
                        // so IconButton gets the same handler each time.
                        remembered = IconFactory(3)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClose = remembered as () -> Unit
                    composer.endReplaceGroup()
                    // IconButton receives the remembered handler and its content from
                    // OnboardingPanelLambdas.buttonContent. It is emitted inside the row, after
                    // the text column has ended.
                    Material3.IconButton(onClose, null, false, null, null, null, OnboardingPanelLambdas.buttonContent, composer, 805306374)
                    // Only one endNode() after two startReusableNode() calls, because the text column was already
                    // ended above. This one ends the row.
                    composer.endNode()
                    // This spacer and the pill button below come after the row's endNode(), so
                    // they sit outside the row.
                    Foundation.Spacer(composer, mod.height(12.dp))
                    // startReplaceGroup with this key and the endReplaceGroup() below bracket the read of the Set up
                    // handler. It follows the same check as the close handler, with
                    // IconFactory(4), which opens the voice recorder.
                    composer.startReplaceGroup(1485647848)
                    remembered = composer.rememberedValue()
                    if (remembered === Composer.Empty) {
                        remembered = IconFactory(4)
                        composer.updateRememberedValue(remembered)
                    }
                    val onSetUp = remembered as () -> Unit
                    composer.endReplaceGroup()
                    // pillButton gets the handler read in the replace group just closed, not the
                    // close handler.
                    Components.pillButton("Set up", false, null, onSetUp, composer, 3078, 6)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            10 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    Foundation.Spacer(composer, mod.height(34.dp))
                    // The badge uses the error icon with the warning background and foreground.
                    // Spacers of 34 dp above it, and 16 and 8 dp below it, separate badge, title
                    // and subtitle.
                    DictationScreens.iconBadge(ApprovalResources.errorIcon(), SolidColor(ApprovalDefaults.warningBackground), ApprovalDefaults.warningForeground, 110f, 34f, 54f, null, composer, 224688, 64)
                    Foundation.Spacer(composer, mod.height(16.dp))
                    ApprovalLabels.title("Couldn't check that one", composer)
                    Foundation.Spacer(composer, mod.height(8.dp))
                    ApprovalLabels.subtitle("It usually works the second time.", composer)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            11 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    Foundation.Spacer(composer, mod.height(110.dp))
                    // A 110 dp top spacer pushes the listening indicator down, and the title
                    // follows 24 dp below it.
                    DictationScreens.listeningIndicator(0, composer)
                    Foundation.Spacer(composer, mod.height(24.dp))
                    ApprovalLabels.title("Listening back\u2026", composer)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    Foundation.Spacer(composer, mod.height(24.dp))
                    DictationScreens.voiceIllustration(0, composer)
                    Foundation.Spacer(composer, mod.height(18.dp))
                    ApprovalLabels.title("Turn it on?", composer)
                    Foundation.Spacer(composer, mod.height(8.dp))
                    // The explanation is centered and uses bodyLarge with its weight raised to
                    // W900, in textPrimary.
                    Material3.Text("When someone else is talking, your text can take a few seconds longer.", null, ApprovalColors.textPrimary, 0L, 0L, TextAlign.Center, 0L, 0, false, 0, 0, AppTypography.bodyLarge.copy(fontWeight = FontWeight.W900), composer, 390, 0, 65018)
                    Foundation.Spacer(composer, mod.height(18.dp))
                    // The semantics block is built as LambdaDispatcher(28) only when rememberedValue()
                    // returns Composer.Empty, and reused from rememberedValue() otherwise.
                    composer.startReplaceGroup(-375351861)
                    // The read happens inside the replace group opened just above, so the same
                    // slot is found again at this position on the next pass.
                    var remembered = composer.rememberedValue()
                    if (remembered === Composer.Empty) {
                        // LambdaDispatcher(28) is created only on the first pass, when the slot
                        // holds Composer.Empty. Every later pass builds its semantics modifier
                        // from that same instance.
                        remembered = LambdaDispatcher(28)
                        composer.updateRememberedValue(remembered)
                    }
                    val semanticsBlock = remembered as (Any?) -> Unit
                    composer.endReplaceGroup()
                    // semantics(true, ...) sets mergeDescendants. Accessibility services therefore
                    // read the two option rows and their spacer as one merged node.
                    val semanticsModifier = mod.semantics(true, semanticsBlock)
                    // This column is built from semanticsModifier, so the semantics modifier covers both option
                    // rows and the spacer between them.
                    val columnPolicy = Foundation.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val hash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(semanticsModifier)
                    val node = ComposeUiNodes.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(node)
                    } else {
                        composer.useNode()
                    }
                    ComposerCalls.set(ComposeUiNodes.SetMeasurePolicy, composer, columnPolicy)
                    ComposerCalls.set(ComposeUiNodes.SetResolvedCompositionLocals, composer, locals)
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        ComposerCalls.rememberAndApply(hash, composer, hash, ComposeUiNodes.SetCompositeKeyHash)
                    }
                    ComposerCalls.set(ComposeUiNodes.SetModifier, composer, materialized)
                    // The icon value is cast to ImageVector, and a value of any other type throws
                    // ClassCastException here.
                    DictationScreens.optionRow(ApprovalResources.singleVoiceIcon.value as ImageVector, ApprovalDefaults.calmBackground, ApprovalDefaults.calmForeground, "Just you talking", "Same speed as now", composer, 28080)
                    Foundation.Spacer(composer, mod.height(10.dp))
                    // The second option row uses the same warning colors as the error badge; the
                    // first uses the calm pair.
                    DictationScreens.optionRow(ApprovalResources.groupVoiceIcon.value as ImageVector, ApprovalDefaults.warningBackground, ApprovalDefaults.warningForeground, "Someone else talking", "A few seconds longer", composer, 28080)
                    // Ends the options column; this branch has one startReusableNode() and one endNode().
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every branch ends here and returns Unit, including the else branch for an index outside
        // the named ones.
        return Unit
    }
}
