<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>Sawfish: my worklist by application</title></head>
<body>
<h1>My worklist by application</h1>
<%@ include file="worklistbar.jspf" %>
<%@ include file="groups.jspf" %>
</body>
</html>
