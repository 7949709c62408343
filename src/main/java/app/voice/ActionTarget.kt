package app.voice

/** What ViewModelScreenLambda's dialog acts on (its kind other than 0); no caller builds an ViewModelScreenLambda. */
interface ActionTarget
