// Invented package app.errors: the credential exceptions SwitchRunnable's provider callbacks hand on (kinds 3, 7, 10,
// 11): the clear-state failure made from a message, a failed get, and any clear-state failure.
package app.errors

import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.ClearCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialException

typealias ErrorResult = ClearCredentialUnknownException

typealias ExceptionResult = GetCredentialException

typealias AccountDeleteResult = ClearCredentialException
