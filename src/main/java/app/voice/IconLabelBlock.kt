@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.voice

import G0.*

import H.*
import app.dictation.DictationScreens

/**
 * Renders one icon badge beside a title and a body text. All five values are fixed at
 * construction, so different content needs a new instance.
 */
class IconLabelBlock(
    @JvmField val icon: g0.f_2,
    @JvmField val tint: Long,
    @JvmField val iconSize: Long,
    @JvmField val title: String,
    @JvmField val body: String
) : Function2<Any?, Any?, Any?> {
    override fun invoke(obj0: Any?, obj1: Any?): Any {
        val composer = obj0 as H.p_2
        // Skip when nothing changed and skipping is allowed
        if (((obj1 as Number).toInt() and 0x3) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val mod = T.l_2.a
            // m is used only for the row; the inner text column starts from plain mod.
            val m = androidx.compose.foundation.layout.a_2.d(mod, 12f)
            // Row with the icon badge and the text column
            val rowPolicy = s.N_2.a(s.j_2.a, T.b_2.o, composer, 48)
            val hash = composer.compoundKeyHash
            val locals = composer.currentCompositionLocalMap
            val materialized = T.a_2.c(composer, m)
            val node = s0.i_2.b
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(node)
            } else {
                composer.useNode()
            }
            H.d_2.R(s0.i_2.e, composer, rowPolicy)
            H.d_2.R(s0.i_2.d, composer, locals)
            if (composer.inserting || composer.rememberedValue() != hash) {
                A1.d_2.p(hash, composer, hash, s0.i_2.f)
            }
            H.d_2.R(s0.i_2.c, composer, materialized)
            DictationScreens.iconBadge(this.icon, a0.S_2(this.tint), this.iconSize, 52f, 16f, 26f, null, composer, 224256, 64)
            s.c_2.a(composer, androidx.compose.foundation.layout.c_2.n(mod, 14f))
            val rh = s.t_2.a(s.j_2.c, T.b_2.q, composer, 0)
            val hash2 = composer.compoundKeyHash
            val locals2 = composer.currentCompositionLocalMap
            val materialized3 = T.a_2.c(composer, mod)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(node)
            } else {
                composer.useNode()
            }
            H.d_2.R(s0.i_2.e, composer, rh)
            H.d_2.R(s0.i_2.d, composer, locals2)
            if (composer.inserting || composer.rememberedValue() != hash2) {
                A1.d_2.p(hash2, composer, hash2, s0.i_2.f)
            }
            H.d_2.R(s0.i_2.c, composer, materialized3)
            // The title style is AppTypography.label with G0.u_2.l applied through B0.J_2.a. The
            // body uses AppTypography.body unchanged.
            val fm = B0.J_2.a(AppTypography.label, 0L, 0L, G0.u_2.l, null, 0L, 0L, null, 16777211)
            val fgProp = ApprovalColors.primaryText
            val stringDecode = this.title
            E.l0_2.a(stringDecode, null, fgProp, 0L, 0L, null, 0L, 0, false, 0, 0, fm, composer, 384, 0, 65530)
            val fm2 = AppTypography.body
            val fgProp2 = ApprovalColors.mutedText
            val stringDecode2 = this.body
            E.l0_2.a(stringDecode2, null, fgProp2, 0L, 0L, null, 0L, 0, false, 0, 0, fm2, composer, 384, 1572864, 65530)
            // Two p(true) calls match the two Y() calls above: the column ends first, then the
            // row.
            composer.endNode()
            composer.endNode()
        }
        return Unit
    }
}
