// `layout.RootPositionSource` stands for Compose's internal PositionCalculator (rootPositionCalculator); no member is used.
package layout

interface RootPositionSource
