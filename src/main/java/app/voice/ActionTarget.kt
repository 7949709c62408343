package app.voice

/** What ActionWrapper's dialog acts on (its kind other than 0); no caller builds an ActionWrapper. */
interface ActionTarget
