// Weex JS framework placeholder: the Weex SDK stand-in runs no JavaScript.
