// `forms.FormFields`: the /transcribe form fields as FolApi.formFields gives them.
package forms

typealias FormFields = List<Pair<String, String>>
