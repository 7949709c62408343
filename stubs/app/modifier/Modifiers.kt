// Invented package app.modifier = androidx.compose.ui names: materializeModifier (Modifiers), Modifier (EmptyModifier), Alignment constants (Alignments).
package app.modifier

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** `Modifiers.materialize(composer, modifier)` = Composer.materialize (JVM materializeModifier) */
object Modifiers {
    @JvmStatic fun materialize(composer: Composer, modifier: Modifier): Modifier = T.a_2.c(composer, modifier)
}

/** `EmptyModifier.instance` = Modifier (the companion) */
object EmptyModifier {
    @JvmField val instance: Modifier = Modifier
}

/** `Alignments.*`: columnStart = Alignment.Start; settingRowAlignment = CenterVertically (passed explicitly, $changed 48);
 *  footerRowAlignment = Alignment.Top (the Row default: $changed 6 marks only the arrangement as given). */
object Alignments {
    @JvmField val columnStart: Alignment.Horizontal = Alignment.Start
    @JvmField val settingRowAlignment: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val footerRowAlignment: Alignment.Vertical = Alignment.Top
}
