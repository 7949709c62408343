// Invented package ui (its library names; ui.Palette / ui.TextStyles / ui.SetupViewModel are the project's): Modifier (ModifierRoot), materializeModifier (ModifierMaterializer), Alignment constants (Alignments).
package ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** `ModifierRoot.instance` = Modifier (the companion) */
object ModifierRoot {
    @JvmField val instance: Modifier = Modifier
}

/** `ModifierMaterializer.materialize(composer, modifier)` = Composer.materialize (JVM materializeModifier) */
object ModifierMaterializer {
    @JvmStatic fun materialize(composer: Composer, modifier: Modifier): Modifier = T.a_2.c(composer, modifier)
}

/** `Alignments.*`: columnStart = Start, rowCenter = CenterVertically, rowTop = Top */
object Alignments {
    @JvmField val columnStart: Alignment.Horizontal = Alignment.Start
    @JvmField val rowCenter: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val rowTop: Alignment.Vertical = Alignment.Top
}
